/*
 * Checks the main screen. It must show the balance and the newest notification from the service,
 * and each entry button must start its screen with the "type" and "buttonname" extras that screen
 * reads. The notification check adds a notice through AddNotificationActivity, then opens a fresh
 * main screen with the same intent so the list is loaded again. The entry check walks a table of
 * button, screen class and expected "buttonname".
 */
package com.zaldatra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaldatra.App;
import com.zaldatra.R;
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
import com.zaldatra.searchNumber.SearchNumberActivity;
import com.zaldatra.statmentReport.StatementReportActivity;
import com.zaldatra.ticketReport.TicketReportActivity;
import com.zaldatra.userActivation.AddNewUserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    @Test
    public void showsTheBalanceAndTheNotificationsOfTheService() throws Exception {
        MainActivity main = App.mainScreen();
        TextView balance = main.findViewById(R.id.txt_balance);
        // The balance loads asynchronously. Once the prefix shows, it must be a whole number with
        // two decimals, such as "Balance: 1250.00".
        App.await("the balance", () -> balance.getText().toString().startsWith("Balance: "));
        assertTrue(balance.getText().toString().matches("Balance: \\d+\\.\\d\\d"));

        // nanoTime makes the notice differ from any notice added before, so the match can only
        // come from this run.
        String notice = "Shop closed on " + System.nanoTime();
        Activity add = App.open(main, R.id.btn_add_notification, AddNotificationActivity.class);
        App.type(add, R.id.edtNotification, notice);
        App.click(add, R.id.btnAdd);
        // Waiting for the reply dialog ensures the notice is stored before the main screen
        // reloads.
        App.awaitDialog();

        // A new main screen opened from the same intent fetches the notifications again. The
        // notice is expected on the first line, so the newest comes first.
        TextView notifications = App.open(main.getIntent()).findViewById(R.id.txt_notifications);
        App.await("the notifications", () -> notifications.getText().length() > 0);
        assertEquals(notice, notifications.getText().toString().split("\n")[0]);
    }

    @Test
    public void everyEntryOpensItsScreenWithTheExtrasItReads() throws Exception {
        MainActivity main = App.mainScreen();
        // Each row holds a button id, the screen class and the expected "buttonname". Only the
        // three recharge entries set one; the rest expect null, which getStringExtra returns when
        // the extra is absent.
        Object[][] entries = {
                {R.id.btn_prepaid, RechargeActivity.class, "mobile"},
                {R.id.btn_postpaid, RechargeActivity.class, "postpaid"},
                {R.id.btn_dth, RechargeActivity.class, "dth"},
                {R.id.btn_balance_transfer, BalanceTransferActivity.class, null},
                {R.id.btn_balance_reverse, BalanceReverseActivity.class, null},
                {R.id.btn_transfer_report, BalanceTransferReportActivity.class, null},
                {R.id.btn_purchase_report, PurchaseReportActivity.class, null},
                {R.id.btn_day_report, DayReportActivity.class, null},
                {R.id.btn_statement_report, StatementReportActivity.class, null},
                {R.id.btn_last10_report, Last10ReportActivity.class, null},
                {R.id.btn_search_number, SearchNumberActivity.class, null},
                {R.id.btn_ticket_report, TicketReportActivity.class, null},
                {R.id.btn_downline, DownlineActivity.class, null},
                {R.id.btn_change_password, ChangePasswordActivity.class, null},
                {R.id.btn_add_notification, AddNotificationActivity.class, null},
                {R.id.btn_user_activation, AddNewUserActivity.class, null},
                {R.id.btn_help, HelpActivity.class, null},
        };
        for (Object[] entry : entries) {
            App.click(main, (Integer) entry[0]);
            // getNextStartedActivity consumes the intent, so each pass sees only the intent its
            // own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertNotNull(intent);
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            assertEquals("GPRS", intent.getStringExtra("type"));
            assertEquals(entry[2], intent.getStringExtra("buttonname"));
        }
        // After the loop no further intent is left, so no click started more than one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
