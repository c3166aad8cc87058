/*
 * Screen that lists the last ten recharge records. On creation it builds a ReportPresenter around
 * itself. It then asks the presenter either to fetch the report or, when ConnectionChecker finds
 * no network, to report that instead. The presenter answers through the ReportView methods:
 * showReport fills the list view through Last10ReportAdapter, and showMessage and
 * showNoInternetMessage give feedback as a dialog or toast. reportList is bound before the
 * presenter is created, because the report callback writes to it.
 */
package com.zaldatra.last10Report;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.R;
import com.zaldatra.adapters.Last10ReportAdapter;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.RechargeRecord;

import java.util.List;

public class Last10ReportActivity extends android.support.v7.app.AppCompatActivity implements ReportView  {
    Context context=this;
    ReportPresenter presenter;
    ConnectionChecker networkChecker=new ConnectionChecker();
    ListView reportList;
    AppConstants appStrings;
    /*configure action bar*/
    private void configureActionBar(){
        // Shows the launcher icon as the logo, next to the up arrow and the report title.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(appStrings.last10ReportTitle);
    }
    /*show statuses to the user
     * @param response
     */
    @Override
    public void showMessage(String response){
        if (response!="[]") {
        // Messages from the presenter appear in an error-style SweetAlertDialog under the shared
        // message title.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(appStrings.messageTitle)
                .setContentText(response)
                .show();
        }else {
            Toast.makeText(context,appStrings.dataNotAvailableMessage, Toast.LENGTH_LONG).show();
        }
    }

    /*show last 10 reports to the user
     *@param reports
     */
    @Override
    public void showReport(List<RechargeRecord> reports) {
            // A new adapter replaces any earlier one, so each delivered list redraws the whole
            // screen instead of adding rows.
            Last10ReportAdapter adapter=new Last10ReportAdapter(context,reports);
            reportList.setAdapter(adapter);

    }
    /*show message if internet is not available*/
    @Override
    public void showNoInternetMessage() {
        Toast.makeText(context,appStrings.noInternetMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastfive);
        /*init*/
        reportList=(ListView)findViewById(R.id.list_lastten);
        /*configure action bar*/
        configureActionBar();

        /*init presenter*/
        presenter=new ReportPresenter(this);
        // The network is checked once per onCreate and there is no retry. Only a new onCreate
        // fetches again.
        if (networkChecker.isNetworkAvailable(context)) {
            presenter.fetchReport();
        }else {
            presenter.onNoInternet();
        }
    }
}
