/*
 * Renders TicketItem records into view_ticket_report rows, one freshly inflated row per position.
 * Each row gets the ticket's status, doc value, member id, amount, network and mobile number. Rows
 * alternate white and light purple backgrounds by position.
 */
package com.zaldatra.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldatra.R;
import com.zaldatra.ticketReport.TicketItem;

import java.util.List;

public class TicketReportAdapter extends ArrayAdapter<TicketItem> {
    private final Context context;
    List<TicketItem> items;

    /**
     * Same list object goes to the superclass, so the superclass's count bounds the positions
     * getView is given.
     */
    public TicketReportAdapter(Context context, List<TicketItem> list) {
        super(context, R.layout.view_ticket_report, list);
        this.context = context;
        this.items = list;
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated per call and convertView is ignored, which the suppressed
        // ViewHolder lint check allows.
        View rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_ticket_report, viewGroup, false);
        TextView status = (TextView) rowView.findViewById(R.id.txtstatus);
        TextView date = (TextView) rowView.findViewById(R.id.txtdate);
        TextView time = (TextView) rowView.findViewById(R.id.txttime);
        TextView memid = (TextView) rowView.findViewById(R.id.txtmemid);
        TextView amount = (TextView) rowView.findViewById(R.id.txtamount);
        TextView oper = (TextView) rowView.findViewById(R.id.txtoperator);
        TextView mobno = (TextView) rowView.findViewById(R.id.txtmob);
        TicketItem item = this.items.get(position);
        status.setText(item.getStatus());
        // The ticket's doc value is shown unchanged in the date view.
        date.setText(item.getDoc());
        memid.setText(item.getMemberId());
        amount.setText(item.getAmount());
        oper.setText(item.getNetwork());
        mobno.setText(item.getMobileNo());
        // Position parity picks the stripe: 0, 2, 4 are white, 1, 3, 5 light purple.
        if (position % 2 == 0) {
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.lightpurple));
        }
        return rowView;
    }
}
