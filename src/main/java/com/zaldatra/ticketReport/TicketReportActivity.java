/*
 * Screen that lists the ticket report and acts as the view for TicketReportPresenter. onCreate
 * builds the presenter and finds listView before loadData runs, because the presenter's callbacks
 * write into the list. With no network, the presenter only routes back to showToast. Otherwise the
 * fetch result arrives later as showTickets or showErrorAlert.
 */
package com.zaldatra.ticketReport;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.R;
import com.zaldatra.adapters.TicketReportAdapter;
import com.zaldatra.constants.AppConstants;

import java.util.List;

public class TicketReportActivity extends AppCompatActivity implements TicketReportView {

	TicketReportPresenter presenter;
	ListView listView;
	Context context = this;
	ConnectionChecker connectivity = new ConnectionChecker();
	AppConstants message;

	private void initActionBar() {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.mipmap.ic_launcher);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setTitle(message.ticketReportTitle) ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lastfive);
		initActionBar();
		presenter = new TicketReportPresenter(this);
		listView = (ListView) findViewById(R.id.list_lastten);
		// Runs on every creation of the activity, so a recreation such as a rotation fetches the
		// report again.
		loadData();
	}

	private void loadData() {
		if (connectivity.isNetworkAvailable(context)) {
			presenter.loadTickets();
		} else {
			presenter.showFetchError();
		}
	}

	@Override
	public void showToast() {
		Toast.makeText(context, message.noInternetMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showTickets(List<TicketItem> tickets) {
		// A new adapter replaces any earlier one, so each load shows only the latest list.
		TicketReportAdapter adapter = new TicketReportAdapter(context, tickets);
		listView.setAdapter(adapter);
	}

	@Override
	public void showErrorAlert() {
		new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(message.messageTitle)
				.setContentText(message.dataNotAvailableMessage).show();
	}
}
