/*
 * Renders TransactionRow records into purchase_list_report rows, filling time, remarks, debit,
 * credit, hours and balance as given. The date text is the part of the transaction date before its
 * first space. Rows get alternating white and light purple backgrounds by position.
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
import com.zaldatra.purchaseReport.TransactionRow;

import java.util.List;

public class PurchaseReportAdapter extends ArrayAdapter<TransactionRow> {
    private final Context context;
    List<TransactionRow> items;

    public PurchaseReportAdapter(Context context, List<TransactionRow> list) {
        super(context, R.layout.purchase_list_report, list);
        this.context = context;
        this.items = list;
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on each call; convertView is not reused, hence the suppressed
        // ViewHolder lint check.
        View rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.purchase_list_report, viewGroup, false);
        TextView date = (TextView) rowView.findViewById(R.id.txtdate);
        TextView time = (TextView) rowView.findViewById(R.id.txttime);
        TextView remark = (TextView) rowView.findViewById(R.id.txtremark);
        TextView debit = (TextView) rowView.findViewById(R.id.txtdebit);
        TextView credit = (TextView) rowView.findViewById(R.id.txtcredit);
        TextView balance = (TextView) rowView.findViewById(R.id.txtbalance);
        TextView hrs = (TextView) rowView.findViewById(R.id.txthrs);
        TransactionRow item = this.items.get(position);
        // Both the time view and the hours view show the same getHrs value.
        time.setText(item.getHrs());
        remark.setText(item.getRemarks());
        debit.setText(item.getDebit());
        credit.setText(item.getCredit());
        hrs.setText(item.getHrs());
        balance.setText(item.getBalance());
        // split(" ")[0] keeps the text before the first space: "12/05/2020 10:30 AM" gives
        // "12/05/2020", and a string with no space is kept whole. A null date throws, is caught
        // and logged, and the date view keeps its layout text.
        try {
            date.setText(item.getTransDate().split(" ")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even positions (0, 2, 4...) are white and odd ones light purple, giving striped rows.
        if (position % 2 == 0) {
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.lightpurple));
        }
        return rowView;
    }
}
