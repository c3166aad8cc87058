/*
 * Fills the built-in two-line row from each DownlineMember: the name with the id in brackets, and
 * below it the mobile number and balance.
 */
package com.zaldatra.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldatra.downline.DownlineMember;

import java.util.List;

/**
 * Downline list rows: member name and id, then mobile number and balance.
 */
public class DownlineAdapter extends ArrayAdapter<DownlineMember> {

    public DownlineAdapter(Context context, List<DownlineMember> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent call inflates or reuses the row and sets text1 to toString, which the next
        // lines replace. For example, name A and id 7 show as A (7).
        View row = super.getView(position, convertView, parent);
        DownlineMember item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getMemberName() + " (" + item.getMemberId() + ")");
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                item.getMobileNo() + "  Balance: " + item.getBalance());
        return row;
    }
}
