/*
 * A screen where the user picks a date and sees that day's report in a list. It implements
 * DayReportView, so taps on the date field and the search button only go to DayReportPresenter.
 * The presenter then calls back into showDatePicker, showDateError, showReport or one of the error
 * dialogs. The date chosen in the picker is kept in selectedDate, which the presenter reads
 * through getSelectedDate before it starts the request. dateSetListener is built at the end of
 * onCreate, and every picker dialog receives it, so it must be assigned before the first tap on
 * the date field.
 */
package com.zaldatra.dayReport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.DateFormatter;
import com.zaldatra.R;
import com.zaldatra.adapters.DayReportAdapter;
import com.zaldatra.constants.AppConstants;

import java.util.Calendar;
import java.util.List;

/**
 * Download and show day report to the user
 */
public class DayReportActivity extends AppCompatActivity implements DayReportView {

    AppConstants strings;
    Context context = this;
    EditText dateField;
    Button searchButton;
    ListView reportList;
    Calendar calendar;
    /**
     * Starts empty so the presenter's isEmpty check reports a missing date until the picker sets
     * one.
     */
    String selectedDate = "";
    /**
     * Created in onCreate and handed to each DatePickerDialog; it writes both selectedDate and the
     * visible field text.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    DayReportPresenter presenter;

    private void setupToolbar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(strings.dayReportTitle);
    }

    @Override
    public void showReport(List<DayReportItem> items) {
        DayReportAdapter reportAdapter = new DayReportAdapter(context, items);
        reportList.setAdapter(reportAdapter);
    }

    @Override
    public void showDateError() {
        // Marks the field with the prompt and moves focus there; onDateSet clears the mark later.
        dateField.setError(strings.selectDateMessage);
        dateField.requestFocus();
    }

    @Override
    public Calendar showDatePicker() {
        // The dialog opens on today's date, and the returned Calendar holds today, not the date
        // the user later picks.
        calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        return calendar;
    }

    @Override
    public void showServerError() {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(strings.messageTitle)
                .setContentText(strings.dataNotAvailableMessage)
                .show();
    }

    @Override
    public void showNoDataDialog() {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(strings.messageTitle)
                .setContentText(strings.dataNotAvailableMessage)
                .show();
    }

    @Override
    public String getSelectedDate() {
        // Returns the compact ddMMyyyy string that is posted to the server, or "" if no date was
        // picked.
        Log.i("Date send", selectedDate);
        return selectedDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_report);
        setupToolbar();
        dateField = (EditText) findViewById(R.id.edtdate);
        searchButton = (Button) findViewById(R.id.btnshow);
        reportList = (ListView) findViewById(R.id.list_lastfive);

        // The presenter keeps this activity as its view and calls back into it from the task
        // result.
        presenter = new DayReportPresenter(this);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearchClicked();
            }
        });

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDateClicked();
            }
        });

        // keeps the picked date for the request and shows it in the field
        dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {

                // The picker's month is zero-based, hence the +1; day 5 with month index 2 gives
                // "0503" followed by the four-digit year.
                String date = String.format("%02d%02d%d", dayOfMonth, month + 1, year);
                // Parses and re-emits with the same pattern, giving the ddMMyyyy value that the
                // presenter sends as the Date parameter.
                selectedDate = DateFormatter.formatDate(date, "ddMMyyyy", "ddMMyyyy");
                // Builds the same date with the month spelled out, for display only.
                String formattedDate = DateFormatter.formatDate(date, "ddMMyyyy", "dd MMMM yyyy");
                dateField.setText(formattedDate);
                // Clears any error left by showDateError once a date exists.
                dateField.setError(null);
            }
        };

    }
}
