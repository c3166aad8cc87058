/*
 * Start screen with three buttons. The login and SMS buttons go through a presenter, which calls
 * back into this activity (the StartView) to start those screens. The update button opens the
 * app's store page with an ACTION_VIEW intent when the connection check passes, and otherwise has
 * the presenter show a no-internet dialog. presenter is built in onCreate, so every click handler
 * depends on onCreate having run first.
 */
package com.zaldatra.startActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.login.LoginActivity;
import com.zaldatra.sms.SMSActivity;

public class StartActivity extends AppCompatActivity implements StartView{


	public Button smsButton, gprsButton, updateButton;
    Context context = this;
    private StartNavigator presenter;
    AppConstants constants;
    ConnectionChecker connectivityChecker = new ConnectionChecker();

    @Override
    public void openLogin() {
        Intent loginIntent = new Intent(this,LoginActivity.class);
        startActivity(loginIntent);
    }

    @Override
    public void openSms() {
        Intent smsIntent = new Intent(this,SMSActivity.class);
        startActivity(smsIntent);
    }

    @Override
    public void showNoInternet() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(constants.messageTitle)
                .setContentText(constants.noInternetMessage)
                .show();
    }

    /**
     * The default back handling, which finishes this activity, runs before the presenter is told.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		getSupportActionBar().hide();
        smsButton = (Button) this.findViewById(R.id.btn_sms);
        gprsButton = (Button)this.findViewById(R.id.btn_gprs);
        updateButton = (Button)this.findViewById(R.id.btn_update);
        // Takes this activity as its view, so presenter calls land back in openLogin, openSms and
        // showNoInternet.
        presenter = new StartPresenter(this);

        gprsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openLogin();
            }
        });
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               presenter.openSms();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is this activity, kept as a field so the anonymous listener can pass it
                // to the connection check.
                if(connectivityChecker.isConnected(context)){
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    // Points the intent at this app's store listing by package name.
                    storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zaldatra"));
                    startActivity(storeIntent);

                } else {
                    presenter.showNoInternet();
                }

            }
        });

    }

}
