/*
 * Fills the built-in two-line row from each RechargeRecord, with the parent adapter inflating or
 * recycling the row before both lines are overwritten.
 */
package com.zaldatra.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldatra.response.RechargeRecord;

import java.util.List;

/**
 * Last 10 report rows: operator and number, then amount, status and time.
 */
public class Last10ReportAdapter extends ArrayAdapter<RechargeRecord> {

    public Last10ReportAdapter(Context context, List<RechargeRecord> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item's toString, written by the parent into text1, is replaced at once. A null
        // operator or number prints as null.
        View row = super.getView(position, convertView, parent);
        RechargeRecord item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getOperator() + "  " + item.getMobileNo());
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                "Amount: " + item.getAmount() + "  " + item.getStatus() + "  " + item.getDateTime());
        return row;
    }
}
