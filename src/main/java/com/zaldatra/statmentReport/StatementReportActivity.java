/*
 * Statement report screen. Tapping the date field opens a picker, and the chosen date is written
 * back into the field in readable form. The show button asks the presenter to check that date and
 * fetch that day's rows into the list. Because the activity is the ReportView, both the presenter
 * and the fetch task's callbacks reach the list and dialogs through it. dateSetListener is
 * assigned at the end of onCreate, before any click can open the picker.
 */
package com.zaldatra.statmentReport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.DateFormatter;
import com.zaldatra.R;
import com.zaldatra.adapters.StatementReportAdapter;
import com.zaldatra.constants.AppConstants;

import java.util.ArrayList;
import java.util.Calendar;

public class StatementReportActivity extends AppCompatActivity implements ReportView{

	Calendar calendar;

	EditText dateField;
	Button showButton;
    /**
     * Holds the picked date as eight ddMMyyyy digits.
     */
    public String selectedDate;
	ListView reportList;
	ReportPresenter presenter;
	Context context = this;
    AppConstants constants;

	/**
	 * Shows the launcher icon, an up arrow and the statement title in the action bar.
	 */
	private void setupActionBar() {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setTitle(constants.statementReportTitle);

	}

	@Override
	public void showDateError() {

		// Puts the message on the field and focuses it so the error is visible.
		dateField.setError(constants.selectDateMessage);
		dateField.requestFocus();

	}


	@Override
	public void showReport(ArrayList<ReportRow> report) {
		// Each call builds a new adapter, replacing the rows currently shown.
		StatementReportAdapter adapter = new StatementReportAdapter(context,report);
		reportList.setAdapter(adapter);
	}

	DatePickerDialog.OnDateSetListener dateSetListener;

	@Override
	public Calendar showDatePicker() {
		calendar = Calendar.getInstance();
		new DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
		return calendar;
	}



	@Override
	public void showFetchError() {

        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(constants.messageTitle)
                .setContentText(constants.dataNotAvailableMessage)
                .show();

	}

	/**
	 * Shows the same dialog text as showFetchError.
	 */
	@Override
	public void showNoData() {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(constants.messageTitle)
                .setContentText(constants.dataNotAvailableMessage)
                .show();

	}
	
	@Override
	public String getDateText() {
		// Trimmed, so a field holding only spaces counts as having no date.
		return dateField.getText().toString().trim();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_report);
		setupActionBar();

		dateField = (EditText) this.findViewById(R.id.edtdate);
		showButton = (Button) this.findViewById(R.id.btnshow);
		reportList = (ListView) this.findViewById(R.id.list_lastfive);

		presenter = new ReportPresenter(this);
		
		showButton.setOnClickListener(new View.OnClickListener() {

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
		
		dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // monthOfYear is zero-based, hence the +1. Zero padding keeps day and month at two
                // digits each so the string matches ddMMyyyy; for example, day 5 and monthOfYear 2
                // give 0503 followed by the four-digit year.
                String userDate = String.format("%02d%02d%d", dayOfMonth, monthOfYear + 1, year);
                selectedDate = DateFormatter.formatDate(userDate, "ddMMyyyy", "ddMMyyyy");
                // This spelled-out form is what getDateText later returns and what the fetch task
                // posts as the date.
                String user_specified_date = DateFormatter.formatDate(userDate, "ddMMyyyy", "dd MMMM yyyy");
                dateField.setText(user_specified_date);

                // Clears any error left by showDateError once a date has been chosen.
                dateField.setError(null);
            }
        };
	}

}
