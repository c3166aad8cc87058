/*
 * Shows a list of HistoryItem entries, one listitem row each, with the entry's date-time split
 * into a date text and a time text and its operator name beside them. Rows handed back as
 * convertView are reused, so each call overwrites every text view it fills.
 */
package com.zaldatra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldatra.R;
import com.zaldatra.DateFormatter;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {
    Context context;
    /**
     * Public and read on every call, so changes to it show once the list view redraws.
     */
    public ArrayList<HistoryItem> items;

    public HistoryListAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable if items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItem item = this.items.get(position);
        View view = convertView;
        // Inflates only when no recycled row is offered; passing null as parent means the row's
        // root layout params are not applied.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem, null);
        }
        TextView time = (TextView) view.findViewById(R.id.txtTime);
        TextView date = (TextView) view.findViewById(R.id.txtMobileNumber);
        TextView operatorname = (TextView) view.findViewById(R.id.txtOpearatorName);
        // The same raw month/day/year 12-hour string is written as a day, short month name and
        // year date, and separately as a 12-hour time.
        date.setText(DateFormatter.format(item.getDate(), "M/d/yyyy hh:mm:ss aa", "dd-MMM-yyyy"));
        time.setText(DateFormatter.format(item.getDate(), "M/d/yyyy hh:mm:ss aa", "hh:mm:ss a"));
        operatorname.setText(item.getOperatorName());
        return view;
    }
}
