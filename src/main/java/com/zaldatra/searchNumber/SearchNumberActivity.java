/*
 * Screen for looking up recharges by mobile number. onCreate binds the layout and builds a
 * SearchPresenter over this activity. Each button press routes to an empty-number error, a
 * no-network toast or a search. The presenter then calls back into the show methods, which display
 * a results list or an error dialog built from the response status.
 */
package com.zaldatra.searchNumber;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.R;
import com.zaldatra.ConnectionChecker;
import com.zaldatra.adapters.TransactionListAdapter;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.RechargeReceipt;

import java.util.List;

public class SearchNumberActivity extends AppCompatActivity implements SearchView {
    EditText mobileNumberField;
    Button searchButton;
    SearchPresenter presenter;
    ListView resultsList;
    AppConstants strings;
    Context context=this;
    ConnectionChecker connectionChecker = new ConnectionChecker();

    private void setupActionBar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(strings.searchNumberTitle);
    }

    @Override
    public void showNoNetwork() {
        Toast.makeText(context, strings.noInternetMessage,Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(SearchResponse searchResponse) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(strings.messageTitle)
                .setContentText(searchResponse.getStatus())
                .show();
    }

    @Override
    public void showResults(List<RechargeReceipt> receipts) {

        // A new adapter is set for each result, replacing the list shown before.
        TransactionListAdapter adapter = new TransactionListAdapter(context,receipts);
        resultsList.setAdapter(adapter);


    }

    @Override
    public void showEmptyNumberError() {
        // Both the error marker and the focus land on the number field.
        mobileNumberField.setError(strings.enterNumberMessage);
        mobileNumberField.requestFocus();
    }

    @Override
    public String getMobileNumber() {
        return mobileNumberField.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls, which need the inflated layout.
        // The presenter is created before the click listener that uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mobile_no);
        setupActionBar();
        presenter = new SearchPresenter(this);
        mobileNumberField = (EditText) findViewById(R.id.edt_mobileno);
        searchButton = (Button) findViewById(R.id.btnsearch);
        resultsList = (ListView) findViewById(R.id.list_lastfive);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same trim as getMobileNumber, so spaces-only input counts as
                // empty. Only non-emptiness is checked, not length, and connectivity is tested
                // just before searching.
                if (mobileNumberField.getText().toString().trim().length() <= 0) {
                    presenter.onEmptyNumber();
                } else {
                    if (connectionChecker.isConnected(context)) {
                        presenter.searchMobile();
                    } else {
                        presenter.onNoNetwork();
                    }
                }
            }
        });

    }

}
