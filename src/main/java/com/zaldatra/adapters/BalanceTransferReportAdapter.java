/*
 * Lets ArrayAdapter inflate or reuse the built-in two-line row, then overwrites both text lines
 * from the Transaction at that position.
 */
package com.zaldatra.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldatra.response.Transaction;

import java.util.List;

/**
 * Balance transfer report rows: date, sender and receiver, then amount, balance and remarks.
 */
public class BalanceTransferReportAdapter extends ArrayAdapter<Transaction> {

    public BalanceTransferReportAdapter(Context context, List<Transaction> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent call writes the item's toString into text1, and both lines are then
        // overwritten, so that text never shows. A null field prints as the word null.
        View row = super.getView(position, convertView, parent);
        Transaction item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(
                item.getTransDate() + "  " + item.getSender() + " -> " + item.getReceiver());
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                "Amount: " + item.getAmount() + "  Balance: " + item.getBalance() + "  " + item.getRemarks());
        return row;
    }
}
