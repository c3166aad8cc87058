/*
 * Turns a list of DayReportItem records into list-view rows, inflating a fresh message_list_choice
 * row for each position. getView copies the record's operator, status, member id, mobile number
 * and previous balance into the row's text views. It splits the date-time string into date and
 * time texts through DateFormatter, picks a logo through setOperatorLogo, and colours the top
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
import com.zaldatra.dayReport.DayReportItem;

import java.util.List;

public class DayReportAdapter extends ArrayAdapter<DayReportItem> {
    /**
     * Held only to reach the layout inflater in getView; the superclass keeps the same context for
     * getContext.
     */
    private final Context context;
    /**
     * Same list object handed to super, so every position getView receives is valid for items.
     */
    List<DayReportItem> items;

    public DayReportAdapter(Context context, List<DayReportItem> list) {
        super(context, R.layout.message_list_choice, list);
        this.context = context;
        this.items = list;
    }

    /**
     * Chooses a logo by case-insensitive substring match on the operator name, testing keys top to
     * bottom and stopping at the first hit. Order matters: "airteldth" is tested before "airtel",
     * so "AirtelDTH" gets the DTH logo, while "Airtel DTH" with a space only matches "airtel". A
     * null name throws NullPointerException at the first toLowerCase.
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
     * Inflates a new row on every call and ignores convertView, which is why the ViewHolder lint
     * check is suppressed.
     */
    @Override
    @SuppressLint({"ViewHolder"})
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false gives the row layout params from viewGroup
        // without adding it; the list view attaches the returned view itself.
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
        DayReportItem transactionItem = new DayReportItem();
        transactionItem = this.items.get(position);
        operator.setText(transactionItem.getOperator());
        status.setText(transactionItem.getStatus());
        memberIdText.setText(transactionItem.getMemberId());
        // The balance string is parsed as a double and printed with no decimals, rounding half up:
        // "1234.5" becomes "1235" and "99.49" becomes "99". A null, empty or non-numeric value
        // throws here and no row is returned.
        balance.setText(String.format("%.0f", Double.parseDouble(transactionItem.getPreviousBalance())));
        txtmobno.setText(transactionItem.getMobileNo());
        setOperatorLogo(transactionItem.getOperator(), opertorlogo);
        date.setText(transactionItem.getDateTime());
        String dateTime = transactionItem.getDateTime();
        // The raw timestamp is read as month/day/year with a 12-hour clock and AM/PM marker, then
        // written twice: as a compact day-month-year date and as a 12-hour time.
        String inFormat = "M/d/yyyy hh:mm:ss aa";
        date.setText(DateFormatter.format(dateTime, inFormat, "ddMMyyyy"));
        time.setText(DateFormatter.format(dateTime, inFormat, "hh:mm:ss a"));
        // Status sets the colours, compared ignoring case: SUCCESS green; FAIL, WRONG NUMBER and
        // WAITING red; PROCESS amber. Any other status keeps the layout's own colours, and a null
        // status throws NullPointerException here.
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
