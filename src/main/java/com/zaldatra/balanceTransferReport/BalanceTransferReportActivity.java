/*
 * Shows a screen where the user picks a transfer type and a date, checks both, and asks
 * ReportPresenter to fetch the matching transactions. Results come back through the ReportView
 * methods as a list, a no-data alert, an error alert or a no-connection toast. onCreate wires the
 * spinner and the date picker to store the choices in selectedType and selectedDate, which the
 * presenter later reads through getType and getDate. The submit button runs validateInputs and
 * then the connection check before any fetch starts.
 */
package com.zaldatra.balanceTransferReport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.DateFormatter;
import com.zaldatra.R;
import com.zaldatra.adapters.BalanceTransferReportAdapter;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.Transaction;

import java.util.Calendar;
import java.util.List;

public class BalanceTransferReportActivity extends android.support.v7.app.AppCompatActivity implements ReportView {
    Context context;
    ConnectionChecker networkUtils;
    Button submitButton;
    Calendar calendar;
    String[] typeOptions = {"Select Type","Receiver","Transfer"};
    Spinner typeSpinner;
    EditText dateField;
    ListView reportList;
    DatePickerDialog.OnDateSetListener dateSetListener;
    String selectedType,selectedDate;
    ReportPresenter presenter;
    AppConstants constants;

    /**
     * The context field holds this activity itself and is used for the adapter, the dialogs and
     * the connection check.
     */
    public BalanceTransferReportActivity(){
        context = this;
        networkUtils = new ConnectionChecker();
    }

    private void setupActionBar() {

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(constants.balanceTransferReportTitle);
    }


    @Override
    public void showReport(List<Transaction> transactions) {

        // Each call installs a new adapter, so a new result fully replaces the previous list.
        BalanceTransferReportAdapter adapter = new BalanceTransferReportAdapter(context,transactions);
        reportList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_balance_transfer_report);
        // The presenter keeps this activity as its ReportView for the lifetime of the screen.
        presenter = new ReportPresenter(this);

        typeSpinner = (Spinner) findViewById(R.id.sp_type);
        dateField = (EditText) findViewById(R.id.edtdate);
        reportList = (ListView) findViewById(R.id.list_lastfive);
        submitButton = (Button) findViewById(R.id.btnshow);
        // Labels come from DateFormatter.typeLabels, but the stored value comes from
        // DateFormatter.typeValues at the same position, so both arrays must stay index-aligned.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(BalanceTransferReportActivity.this, android.R.layout.simple_spinner_item, DateFormatter.typeLabels);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Stores the request value rather than the label shown; position 0 is rejected
                // later by validateInputs.
                selectedType = DateFormatter.typeValues[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the current day each time, not on a previously chosen date.
                calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog;
                // dateSetListener is read only when the field is clicked, and that can only happen
                // after onCreate has assigned it below.
                datePickerDialog = new DatePickerDialog(context, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {

                // Builds a day-month-year string and shifts the zero-based month by one; for
                // example, day 5 with month 2 gives "0503" followed by the year.
                String date = String.format("%02d%02d%d", day, month + 1, year);
                // selectedDate is the value sent to the server, while the longer form below is
                // only shown in the field.
                selectedDate = DateFormatter.formatDate(date, "ddMMyyyy", "ddMMyyyy");
                String formattedDate = DateFormatter.formatDate(date, "ddMMyyyy", "dd MMMM yyyy");
                dateField.setText(formattedDate);
                // Clears any error left on the field by an earlier failed validation.
                dateField.setError(null);

            }
        };


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation runs first, so fetchReport only starts once a type is chosen and the
                // date field is filled.
                if(validateInputs()){
                    if(networkUtils.isConnected(context)){
                        presenter.fetchReport();

                    }
                    else{
                        presenter.showNoInternet();
                    }
                }

            }
        });

    }


    /**
     * Returns true only when a non-placeholder type is chosen and the date field is non-empty. It
     * reports just the first problem it finds: a toast for the type, or an inline error with focus
     * for the date.
     */
    public boolean validateInputs(){

        boolean validate =false;

        if(typeSpinner.getSelectedItemPosition() < 1){

            Toast.makeText(getApplicationContext(), constants.selectTypeMessage, Toast.LENGTH_SHORT).show();

        }
        else if(dateField.getText().toString().equals("")){

            dateField.setError(constants.selectDateMessage);
            dateField.requestFocus();
        }
        else{

            validate = true;
        }

        return validate;
    }

    @Override
    public void showNoInternet() {

        Toast.makeText(context, constants.noInternetMessage, Toast.LENGTH_LONG).show();

    }

    @Override
    public void showNoData() {

        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(constants.messageTitle)
                .setContentText(constants.dataNotAvailableMessage)
                .show();
    }

    /**
     * Returns null until the spinner reports a selection.
     */
    @Override
    public String getType() {

        return selectedType;
    }

    @Override
    public String getDate() {

        // Holds the ddMMyyyy string set in the date listener, or null before any date is picked.
        return selectedDate;
    }

    @Override
    public void showError() {

        // Shows the same alert content as showNoData; the presenter reaches it from its failure
        // path.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(constants.messageTitle)
                .setContentText(constants.dataNotAvailableMessage)
                .show();
    }
}
