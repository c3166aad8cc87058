/*
 * Renders ReportRow records into statement_report_listview rows, one freshly inflated row per
 * position. For a non-null row it copies the date-time, member name, operator, amount, serial
 * number, commission, remarks and destination into their text views. A null entry in the list
 * yields a row showing only the layout's default texts.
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
import com.zaldatra.statmentReport.ReportRow;

import java.util.ArrayList;

public class StatementReportAdapter extends ArrayAdapter<ReportRow> {
    private final Context context;
    ArrayList<ReportRow> items;

    /**
     * Takes an ArrayList and passes the same object to the superclass, whose count bounds the
     * positions getView receives.
     */
    public StatementReportAdapter(Context context, ArrayList<ReportRow> list) {
        super(context, R.layout.statement_report_listview, list);
        this.context = context;
        this.items = list;
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated anew on every call with the parent for layout params and no attachment;
        // convertView is never reused.
        View rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.statement_report_listview, parent, false);
        TextView date = (TextView) rowView.findViewById(R.id.txtDate);
        TextView memberName = (TextView) rowView.findViewById(R.id.txtName);
        TextView operator = (TextView) rowView.findViewById(R.id.txtOperator);
        TextView mobile = (TextView) rowView.findViewById(R.id.txtMobile);
        TextView amount = (TextView) rowView.findViewById(R.id.txtAmount);
        TextView commi = (TextView) rowView.findViewById(R.id.txtCommi);
        TextView balance = (TextView) rowView.findViewById(R.id.txtBalance);
        TextView sn = (TextView) rowView.findViewById(R.id.txtSN);
        TextView remark = (TextView) rowView.findViewById(R.id.txtRemark);
        ReportRow mReportRow = this.items.get(position);
        // A null list entry is allowed: the inflated row is returned with its layout's default
        // texts.
        if (mReportRow != null) {
            date.setText(mReportRow.getDateTime());
            memberName.setText(mReportRow.getMemberName());
            operator.setText(mReportRow.getOperatorName());
            amount.setText(mReportRow.getAmount());
            sn.setText(mReportRow.getSerialNumber());
            commi.setText(mReportRow.getCommission());
            remark.setText(mReportRow.getRemarks());
            // The destination value goes into the view labelled as mobile.
            mobile.setText(mReportRow.getDestination());
        }
        return rowView;
    }
}
