/*
 * Screen that lets the user pick a transaction type and a day range from two spinners, then shows
 * the matching purchase report in a list. It is the ReportView for a ReportPresenter. The Show
 * button validates both selections and checks connectivity, then asks the presenter to load the
 * report. The presenter later calls back showReport or showError. The spinner listeners turn the
 * chosen position into a code from DateFormatter's code arrays, and getType and getDay hand those
 * codes to the presenter. onCreate creates the presenter and finds the views the callbacks use, so
 * it must run before any of them.
 */
package com.zaldatra.purchaseReport;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.DateFormatter;
import com.zaldatra.R;
import com.zaldatra.adapters.PurchaseReportAdapter;
import com.zaldatra.constants.AppConstants;

import java.util.List;

public class PurchaseReportActivity extends android.support.v7.app.AppCompatActivity implements ReportView {
    private void setupToolbar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(AppConstants.purchaseReportTitle);

    }

    /**
     * Used for toasts, dialogs and the list adapter; it is this activity, so those objects are
     * tied to the screen's lifetime.
     */
    Context context = this;
    Spinner daySpinner, typeSpinner;
    EditText dateField;
    String selectedType, selectedDay;
    ListView listView;
    Button showButton;
    ConnectionChecker networkChecker = new ConnectionChecker();
    ReportPresenter presenter;
    AppConstants constants;


    @Override
    public void showToast() {
        // Reached through the presenter when the Show button finds no network connection.
        Toast.makeText(context, constants.noInternetMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(String message) {
        // The dialog body is always the data-not-available text from AppConstants; the message
        // argument is not displayed.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(constants.messageTitle)
                .setContentText(constants.dataNotAvailableMessage)
                .show();
    }

    @Override
    public void showReport(List<TransactionRow> rows) {
        // A new adapter is built on every load, so each report replaces the list contents rather
        // than adding to them.
        PurchaseReportAdapter reportAdapter = new PurchaseReportAdapter(context, rows);
        listView.setAdapter(reportAdapter);

    }

    @Override
    public String getType() {
        // Holds the type code last set by the type spinner's listener; it is null until the
        // spinner reports a selection.
        return selectedType;
    }

    @Override
    public String getDay() {
        return selectedDay;
    }

    /**
     * Position 0 of each spinner counts as "nothing chosen". For example, leaving the type spinner
     * at 0 shows the select-type toast and returns false. The day spinner is checked only once a
     * type is chosen, so at most one toast appears per tap.
     */
    public boolean validateInputs() {
        boolean validate = false;

        if (typeSpinner.getSelectedItemPosition() < 1) {
            Toast.makeText(getApplicationContext(), constants.selectTypeMessage, Toast.LENGTH_SHORT).show();
        } else if (daySpinner.getSelectedItemPosition() < 1) {
            Toast.makeText(getApplicationContext(), constants.selectDaysMessage, Toast.LENGTH_SHORT).show();
        } else {
            validate = true;
        }

        return validate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_report);
        setupToolbar();
        presenter = new ReportPresenter(this);
        daySpinner = (Spinner) findViewById(R.id.sp_days);
        typeSpinner = (Spinner) findViewById(R.id.sp_type);
        dateField = (EditText) findViewById(R.id.edtdate);
        listView = (ListView) findViewById(R.id.list_lastfive);
        showButton = (Button) findViewById(R.id.btn_Show);

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInputs()) {
                    // Validation runs first, so the no-network toast appears only when both
                    // selections are valid.
                    if (networkChecker.isNetworkAvailable(context)) {
                        presenter.loadReport();
                    } else {
                        // Goes through the presenter, which calls back showToast on this activity.
                        presenter.showToast();

                    }
                }

            }
        });

        ArrayAdapter typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DateFormatter.typeLabels);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Label i in typeLabels maps to code i in typeCodes, so the two arrays must keep
                // the same length and order.
                selectedType = DateFormatter.typeCodes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //date adapter here
        ArrayAdapter dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DateFormatter.dayLabels);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(dayAdapter);
        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pairing as the type spinner: dayLabels and dayCodes share positions.
                selectedDay = DateFormatter.dayCodes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
