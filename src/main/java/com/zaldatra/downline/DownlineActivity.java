/*
 * A screen that lists the downline members of the logged-in user. On creation it checks
 * connectivity, then either asks DownlinePresenter to load the list or shows a no-internet toast.
 * As the DownlineView, it receives from the presenter either the member list, which fills the
 * ListView through DownlineAdapter, or one of two failure signals. A dialog covers an empty or
 * unusable list, and a toast covers a failed request.
 */
package com.zaldatra.downline;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.R;
import com.zaldatra.adapters.DownlineAdapter;
import com.zaldatra.constants.AppConstants;

import java.util.List;

public class DownlineActivity extends AppCompatActivity implements DownlineView{

    AppConstants messages;
    ListView listView;
    DownlinePresenter presenter;
    String type;
    Context context = this;
    ConnectionChecker networkChecker = new ConnectionChecker();

    private void setupToolbar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(messages.downlineListTitle);
    }

    @Override
    public void showList(List<DownlineMember> members) {
        // A new adapter replaces the previous one on every call, so the list always shows exactly
        // the members passed in.
        DownlineAdapter adapter = new DownlineAdapter(context, members);
        listView.setAdapter(adapter);
    }

    @Override
    public void showNoDataDialog() {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(messages.dataNotAvailableMessage)
                .show();
    }

    @Override
    public void showNoInternetMessage() {
        // Shown only when the connectivity check in onCreate fails; no request is sent in that
        // case.
        Toast.makeText(context, messages.noInternetMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showErrorMessage() {
        // A toast for a failed or non-success request, unlike the dialog used for an empty list.
        Toast.makeText(context, messages.dataNotAvailableMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_list);
        setupToolbar();
        // Requires the launching intent to carry extras; getExtras returns null when it has none.
        type = getIntent().getExtras().getString("type");
        // listView is looked up after the load starts, which still works because the task's result
        // is delivered on the UI thread only after onCreate returns.
        presenter = new DownlinePresenter(this);

        listView = (ListView) findViewById(R.id.down_list);

        // Connectivity is checked first so that an offline open shows a message instead of
        // starting a request.
        if(networkChecker.isConnected(context))
            presenter.loadDownline();
        else
            presenter.onNoInternet();

    }

}
