/*
 * Turns a list of RechargeReceipt records into list-view rows, inflating a fresh
 * message_list_choice row for each position. getView copies the operator, status, amount, member
 * id, previous balance and mobile number into text views. It splits the date-time string into date
 * and time texts through DateFormatter, picks a logo through setOperatorLogo, and colours the top
 * strip and status text by status. The list given to the constructor is the same object the
 * ArrayAdapter superclass counts, so getView positions match its rows.
 */
package com.zaldatra.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldatra.R;
import com.zaldatra.DateFormatter;
import com.zaldatra.response.RechargeReceipt;

import java.util.List;

public class TransactionListAdapter extends ArrayAdapter<RechargeReceipt> {
    /**
     * Used only to obtain the layout inflater; the superclass keeps the same context for
     * getContext.
     */
    private final Context context;
    /**
     * Shared with the superclass, so any position getView receives indexes into this list.
     */
    List<RechargeReceipt> items;

    public TransactionListAdapter(Context context, List<RechargeReceipt> list) {
        super(context, R.layout.message_list_choice, list);
        this.context = context;
        this.items = list;
    }

    /**
     * Maps an operator name to a logo by case-insensitive substring match, checking keys in order
     * and returning on the first hit. "airteldth" is checked before "airtel", so "AIRTELDTH" shows
     * the DTH logo and "Airtel" or "Airtel DTH" shows the regular one. A null name throws
     * NullPointerException at the first toLowerCase.
     */
    private void setOperatorLogo(String str, ImageView imageView) {
        if (str.toLowerCase().contains("AIRCEL".toLowerCase())) {
            imageView.setImageResource(R.drawable.aircel_rgh);
            return;
        } else if (str.toLowerCase().contains("AIRTELDTH".toLowerCase())) {
            imageView.setImageResource(R.drawable.airtel_dth);
            return;
        } else if (str.toLowerCase().contains("AIRTEL".toLowerCase())) {
            imageView.setImageResource(R.drawable.airtel_rgh);
            return;
        } else if (str.toLowerCase().contains("JIO".toLowerCase())) {
            imageView.setImageResource(R.mipmap.jio);
            return;
        } else if (str.toLowerCase().contains("BSNL".toLowerCase())) {
            imageView.setImageResource(R.drawable.bsnl_rgh);
            return;
        } else if (str.toLowerCase().contains("DOCOMO".toLowerCase())) {
            imageView.setImageResource(R.drawable.tatadocomo_rgh);
            return;
        } else if (str.toLowerCase().contains("MTNL".toLowerCase())) {
            imageView.setImageResource(R.drawable.mtnl_logo);
            return;
        } else if (str.toLowerCase().contains("UNINOR".toLowerCase())) {
            imageView.setImageResource(R.drawable.telenor);
            return;
        } else if (str.toLowerCase().contains("VIDEOCON".toLowerCase())) {
            imageView.setImageResource(R.drawable.videocon_logo);
            return;
        } else if (str.toLowerCase().contains("Idea".toLowerCase())) {
            imageView.setImageResource(R.drawable.idea);
            return;
        } else if (str.toLowerCase().contains("LOOP".toLowerCase())) {
            imageView.setImageResource(R.drawable.loop);
            return;
        } else if (str.toLowerCase().contains("MTS".toLowerCase())) {
            imageView.setImageResource(R.drawable.mts_india);
            return;
        } else if (str.toLowerCase().contains("TATAINDICOM".toLowerCase())) {
            imageView.setImageResource(R.drawable.tataindicom_logo);
            return;
        } else if (str.toLowerCase().contains("VIRGIN".toLowerCase())) {
            imageView.setImageResource(R.drawable.virgin);
            return;
        } else if (str.toLowerCase().contains("VODAFONE".toLowerCase())) {
            imageView.setImageResource(R.drawable.vodafon_rgh);
            return;
        } else if (str.toLowerCase().contains("Reliance".toLowerCase())) {
            imageView.setImageResource(R.drawable.reliancegsm_rgh);
            return;
        } else if (str.toLowerCase().contains("DISH".toLowerCase())) {
            imageView.setImageResource(R.drawable.dishtv_dth);
            return;
        } else if (str.toLowerCase().contains("SUNDIRECT".toLowerCase())) {
            imageView.setImageResource(R.drawable.sun_dth);
            return;
        } else if (str.toLowerCase().contains("TATA SKY".toLowerCase())) {
            imageView.setImageResource(R.drawable.tatasky);
            return;
        } else if (str.toLowerCase().contains("TATASKY".toLowerCase())) {
            imageView.setImageResource(R.drawable.tatasky);
            return;
        } else if (str.toLowerCase().contains("VIDEOCON".toLowerCase())) {
            imageView.setImageResource(R.drawable.videocon_dth);
            return;
        } else {
            imageView.setImageResource(R.drawable.operater);
            return;
        }
    }

    /**
     * Builds a new row on each call without reusing convertView, which is why the ViewHolder lint
     * check is suppressed.
     */
    @Override
    @SuppressLint({"ViewHolder"})
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The parent supplies layout params while attachToRoot false leaves attaching the row to
        // the list view.
        View rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_list_choice, viewGroup, false);
        TextView date = (TextView) rowView.findViewById(R.id.txtdate);
        TextView time = (TextView) rowView.findViewById(R.id.txttime);
        TextView operator = (TextView) rowView.findViewById(R.id.txtoperator);
        TextView amount = (TextView) rowView.findViewById(R.id.txtamount);
        TextView memberIdText = (TextView) rowView.findViewById(R.id.txttransid);
        TextView balance = (TextView) rowView.findViewById(R.id.txtbalance);
        TextView txtmobno = (TextView) rowView.findViewById(R.id.txtmobno);
        TextView status = (TextView) rowView.findViewById(R.id.imgsuccess);
        ImageView opertorlogo = (ImageView) rowView.findViewById(R.id.imgoperator);
        LinearLayout linTop = (LinearLayout) rowView.findViewById(R.id.linTop);
        RechargeReceipt transactionItem = new RechargeReceipt();
        transactionItem = this.items.get(position);
        operator.setText(transactionItem.getOperator());
        status.setText(transactionItem.getStatus());
        amount.setText(transactionItem.getAmount());
        memberIdText.setText(transactionItem.getMemberId());
        // The balance is shown exactly as stored, with no numeric parsing or rounding.
        balance.setText(transactionItem.getPreviousBalance());
        txtmobno.setText(transactionItem.getMobileNo());
        setOperatorLogo(transactionItem.getOperator(), opertorlogo);
        String dateTime = transactionItem.getDateTime();
        // The raw timestamp is read as month/day/year with a 12-hour clock and AM/PM marker and
        // rendered twice: a compact day-month-year date and a 12-hour time.
        String odForm = "M/d/yyyy hh:mm:ss aa";
        date.setText(DateFormatter.format(dateTime, odForm, "ddMMyyyy"));
        time.setText(DateFormatter.format(dateTime, odForm, "hh:mm:ss a"));
        // Colours follow status, ignoring case: SUCCESS green; FAIL, WRONG NUMBER and WAITING red;
        // PROCESS amber. Other statuses leave the layout colours unchanged, and a null status
        // throws NullPointerException.
        if (transactionItem.getStatus().equalsIgnoreCase("SUCCESS")) {
            linTop.setBackgroundColor(Color.parseColor("#367113"));
            status.setTextColor(Color.parseColor("#0f9b12"));
        } else if (transactionItem.getStatus().equalsIgnoreCase("FAIL") || transactionItem.getStatus().equalsIgnoreCase("WRONG NUMBER") || transactionItem.getStatus().equalsIgnoreCase("WAITING")) {
            linTop.setBackgroundColor(Color.parseColor("#f50300"));
            status.setTextColor(Color.parseColor("#ff0000"));
        } else if (transactionItem.getStatus().equalsIgnoreCase("PROCESS")) {
            linTop.setBackgroundColor(Color.parseColor("#ffd149"));
            status.setTextColor(Color.parseColor("#e6891d"));
        }
        return rowView;
    }
}
