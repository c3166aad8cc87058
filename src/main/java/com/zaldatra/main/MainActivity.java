/*
 * Wires every menu button to open its screen, passing on the type extra this screen was started
 * with. The three recharge buttons also pass a buttonname extra. Each time the screen comes to the
 * front it starts two background loads: notifications, with this activity as listener, and the
 * balance. Each load writes its text view when its reply arrives on the UI thread. The balance
 * request sends the session headers, so the login must have filled SessionData first.
 */
package com.zaldatra.main;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldatra.R;
import com.zaldatra.SessionData;
import com.zaldatra.addNotification.AddNotificationActivity;
import com.zaldatra.balanceReverse.BalanceReverseActivity;
import com.zaldatra.balanceTransfer.BalanceTransferActivity;
import com.zaldatra.balanceTransferReport.BalanceTransferReportActivity;
import com.zaldatra.changePassword.ChangePasswordActivity;
import com.zaldatra.dayReport.DayReportActivity;
import com.zaldatra.downline.DownlineActivity;
import com.zaldatra.help.HelpActivity;
import com.zaldatra.last10Report.Last10ReportActivity;
import com.zaldatra.purchaseReport.PurchaseReportActivity;
import com.zaldatra.rechargeActivity.RechargeActivity;
import com.zaldatra.response.BalanceResponse;
import com.zaldatra.searchNumber.SearchNumberActivity;
import com.zaldatra.statmentReport.StatementReportActivity;
import com.zaldatra.ticketReport.TicketReportActivity;
import com.zaldatra.userActivation.AddNewUserActivity;
import com.zaldatra.webservices.ServiceRequest;
import com.zaldatra.webservices.ServiceUrls;


/**
 * The screen after login: the balance, the notifications, and an entry for every other screen.
 */
public class MainActivity extends AppCompatActivity implements NotificationListener {

    /**
     * Read once in onCreate and forwarded unchanged to every screen; it is null when the launching
     * intent had no type extra.
     */
    String type;
    TextView balanceText, notificationsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        type = getIntent().getStringExtra("type");
        balanceText = (TextView) findViewById(R.id.txt_balance);
        notificationsText = (TextView) findViewById(R.id.txt_notifications);

        // All three recharge kinds open the same activity, and only the buttonname extra tells
        // them apart.
        openOnClick(R.id.btn_prepaid, RechargeActivity.class, "mobile");
        openOnClick(R.id.btn_postpaid, RechargeActivity.class, "postpaid");
        openOnClick(R.id.btn_dth, RechargeActivity.class, "dth");
        openOnClick(R.id.btn_balance_transfer, BalanceTransferActivity.class, null);
        openOnClick(R.id.btn_balance_reverse, BalanceReverseActivity.class, null);
        openOnClick(R.id.btn_transfer_report, BalanceTransferReportActivity.class, null);
        openOnClick(R.id.btn_purchase_report, PurchaseReportActivity.class, null);
        openOnClick(R.id.btn_day_report, DayReportActivity.class, null);
        openOnClick(R.id.btn_statement_report, StatementReportActivity.class, null);
        openOnClick(R.id.btn_last10_report, Last10ReportActivity.class, null);
        openOnClick(R.id.btn_search_number, SearchNumberActivity.class, null);
        openOnClick(R.id.btn_ticket_report, TicketReportActivity.class, null);
        openOnClick(R.id.btn_downline, DownlineActivity.class, null);
        openOnClick(R.id.btn_change_password, ChangePasswordActivity.class, null);
        openOnClick(R.id.btn_add_notification, AddNotificationActivity.class, null);
        openOnClick(R.id.btn_user_activation, AddNewUserActivity.class, null);
        openOnClick(R.id.btn_help, HelpActivity.class, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a transfer or recharge screen reloads both the
        // notifications and the balance.
        NotificationTask notificationTask = new NotificationTask();
        notificationTask.listener = this;
        notificationTask.execute();
        // A new task each time, since an AsyncTask runs only once. Through execute it waits on the
        // shared serial executor behind any task started earlier.
        new BalanceTask().execute();
    }

    /**
     * The button opens the screen with the type this screen was given and, for a recharge, the
     * buttonname that picks its kind.
     */
    private void openOnClick(int buttonId, final Class<?> screen, final String buttonName) {
        // Every id passed in must exist in activity_main, as the result of findViewById is used
        // without a check.
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, screen);
                // screen and buttonName are final so the anonymous listener can capture them; a
                // null buttonName adds no extra.
                intent.putExtra("type", type);
                if (buttonName != null) {
                    intent.putExtra("buttonname", buttonName);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onEmptyNotifications(String response) {
        // Clears the old text, so an empty reply does not leave earlier notifications showing.
        notificationsText.setText("");
    }

    @Override
    public void onNotificationsLoaded(NotificationResponse response) {
        // With null data the previous text stays. Each notification goes on its own line, so items
        // A and B show as A, a line break, then B.
        if (response.getData() != null) {
            notificationsText.setText(TextUtils.join("\n", response.getData()));
        }
    }

    /**
     * Loads the retailer's balance from GetBalance and shows it.
     */
    class BalanceTask extends AsyncTask<Void, Void, BalanceResponse> {
        @Override
        protected BalanceResponse doInBackground(Void... params) {
            // true adds the Regid and RechargeID headers. Uri.encode returns null for a null id,
            // so the body becomes LapuId=null.
            return ServiceRequest.post(ServiceUrls.getBalanceUrl, true,
                    "LapuId=" + Uri.encode(SessionData.lapuId), BalanceResponse.class);
        }

        @Override
        protected void onPostExecute(BalanceResponse response) {
            // A failed request returns null and leaves the previous balance text in place.
            if (response != null) {
                balanceText.setText("Balance: " + response.getBalance());
            }
        }
    }
}
