/*
 * Tests the prepaid, postpaid and DTH recharge screens, which are one RechargeActivity opened from
 * three main-screen entries. Kind holds each entry's view ids, so the same helpers drive all
 * three. A full recharge reads the balance, checks the operator list, confirms, waits for
 * acceptance, checks the new top row of the recent list and reopens the main screen to see the
 * balance lowered. Other tests cover field errors, a cancel and a refusal, a failed reply, and
 * numbers picked through the Contacts provider.
 */
package com.zaldatra.rechargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    /** The main screen's entry and the views of one kind of recharge screen. */
    private static final class Kind {
        /**
         * The ids of the main-screen entry, the operator spinner, the number and amount fields and
         * the recharge button.
         */
        final int entry, spinner, number, amount, recharge;
        final String title;

        Kind(int entry, int spinner, int number, int amount, int recharge, String title) {
            this.entry = entry;
            this.spinner = spinner;
            this.number = number;
            this.amount = amount;
            this.recharge = recharge;
            this.title = title;
        }
    }

    private static final Kind PREPAID = new Kind(R.id.btn_prepaid, R.id.sp_OperatorPrepaid, R.id.edt_mobilenoPrepaid,
            R.id.edt_amountPrepaid, R.id.btn_rechargePrepaid, AppConstants.prepaidRechargeTitle);
    private static final Kind POSTPAID = new Kind(R.id.btn_postpaid, R.id.sp_OperatorPostpaid,
            R.id.edt_mobilenoPostpaid, R.id.edt_amountPostpaid, R.id.btn_rechargePostpaid,
            AppConstants.postpaidRechargeTitle);
    private static final Kind DTH = new Kind(R.id.btn_dth, R.id.sp_OperatorDth, R.id.edt_DthNumber,
            R.id.edt_amountDth, R.id.btn_rechargeDth, AppConstants.dthRechargeTitle);

    /**
     * Parses HistoryItem dates: month and day without padding, a 12-hour clock and AM/PM.
     * Locale.US keeps the AM/PM text in English whatever the default locale is.
     */
    private static final DateTimeFormatter ROW_TIME = DateTimeFormatter.ofPattern("M/d/yyyy hh:mm:ss a", Locale.US);

    @Test
    public void prepaidRechargeLowersBalanceAndListsIt() throws Exception {
        // The arguments are the operator count including the prompt row, the operator to pick, the
        // number and the amount.
        rechargeFromMainScreen(PREPAID, 15, "Vodafone", "9000000101", "15");
    }

    @Test
    public void postpaidRechargeLowersBalanceAndListsIt() throws Exception {
        rechargeFromMainScreen(POSTPAID, 9, "Idea Postpaid", "9000000202", "120");
    }

    @Test
    public void dthRechargeLowersBalanceAndListsIt() throws Exception {
        // The DTH id is thirteen digits, which only the DTH screen accepts.
        rechargeFromMainScreen(DTH, 8, "TATASKY", "3012345678901", "250");
    }

    @Test
    public void numberAmountAndOperatorErrorsOfEachKind() throws Exception {
        MainActivity main = App.mainScreen();
        for (Kind kind : new Kind[]{PREPAID, POSTPAID, DTH}) {
            RechargeActivity screen = open(main, kind);
            App.click(screen, kind.recharge);
            assertEquals(AppConstants.enterNumberMessage, App.error(screen, kind.number));
            App.type(screen, kind.number, "98765");
            App.click(screen, kind.recharge);
            // The five digits "98765" already pass for DTH, so the amount is the next error.
            if (kind == DTH) { // a DTH subscriber id has no fixed length
                assertEquals(AppConstants.enterAmountMessage, App.error(screen, kind.amount));
            } else { // a mobile number needs ten digits
                assertEquals(AppConstants.enterNumberMessage, App.error(screen, kind.number));
                App.type(screen, kind.number, "9876500000");
                App.click(screen, kind.recharge);
                assertEquals(AppConstants.enterAmountMessage, App.error(screen, kind.amount));
            }
            App.type(screen, kind.amount, "10");
            App.click(screen, kind.recharge);
            // The operator is checked last and reported by toast. No dialog means the confirm step
            // was never reached.
            assertEquals(AppConstants.selectOperatorMessage, ShadowToast.getTextOfLatestToast());
            assertNull(App.dialogText());
        }
    }

    @Test
    public void cancelledOrRefusedRechargeLeavesBalance() throws Exception {
        MainActivity main = App.mainScreen();
        BigDecimal before = balance(main);
        RechargeActivity screen = open(main, PREPAID);
        fill(screen, PREPAID, "9000000303", "20", "Airtel");
        App.click(screen, PREPAID.recharge);
        // Cancelling the confirm dialog sends nothing. The wait lets it close before the next
        // attempt, so the next latest dialog is the new one.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        App.await("the confirm dialog to close", () -> App.dialogText() == null);

        // An amount far above any balance is refused by the service with the low-balance message,
        // and the reloaded balance must be unchanged.
        App.type(screen, PREPAID.amount, "99999999");
        App.click(screen, PREPAID.recharge);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(AppConstants.lowBalanceMessage, App.awaitDialog());
        assertEquals(before, balance(App.open(main.getIntent())));
    }

    @Test
    public void failedRechargeRequestIsNotAccepted() throws Exception {
        RechargeActivity screen = open(App.mainScreen(), PREPAID);
        RechargeTask task = new RechargeTask();
        task.listener = screen.presenter;
        task.onPostExecute(""); // a failed request
        assertEquals(AppConstants.rechargeNotAcceptedMessage, App.dialogText());
    }

    @Test
    public void pickedContactFillsNumberWithItsLastTenDigits() throws Exception {
        // Registers Contacts for the contacts authority, so the screen's query for the picked row
        // is answered by it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = App.mainScreen();
        for (Kind kind : new Kind[]{PREPAID, POSTPAID}) {
            RechargeActivity screen = open(main, kind);
            App.click(screen, R.id.phnbook);
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(Phone.CONTENT_URI, pick.intent.getData());
            // Returns phone row 7, whose number "+91 (98123) 45-671" has the digits 919812345671.
            // Its last ten digits, 9812345671, must fill the field.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7")));
            assertEquals("9812345671", ((TextView) screen.findViewById(kind.number)).getText().toString());
        }
    }

    @Test
    public void pickedContactWithNoPhoneRowLeavesTheNumber() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RechargeActivity screen = open(App.mainScreen(), PREPAID);
        App.type(screen, PREPAID.number, "9000000404");
        App.click(screen, R.id.phnbook);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "0")));
        assertEquals("9000000404", ((TextView) screen.findViewById(PREPAID.number)).getText().toString());
    }

    /** The phone's contacts: every picked phone row holds one formatted number, but row 0 has none. */
    public static class Contacts extends ContentProvider {
        /**
         * Set once row 0 has been queried, so a second query for it can be caught.
         */
        private boolean emptyAsked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER});
            // The last path segment is the row id the screen appended to the content URI.
            if (uri.getLastPathSegment().equals("0")) {
                assertFalse("row 0 asked for again", emptyAsked); // the screen would ask forever
                emptyAsked = true;
                return cursor;
            }
            cursor.addRow(new Object[]{"+91 (98123) 45-671"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Recharges from the main screen's entry: the screen's operator list, the confirm dialog, the
     * service's status, the cleared form, the new top row of the recent recharges with its date and
     * time, and the main screen's balance lower by the amount.
     */
    private void rechargeFromMainScreen(Kind kind, int operatorCount, String operator, String number,
                                        String amount) throws Exception {
        MainActivity main = App.mainScreen();
        BigDecimal before = balance(main);
        RechargeActivity screen = open(main, kind);
        // The action bar title tells the three kinds apart on the one activity.
        assertEquals(kind.title, screen.getSupportActionBar().getTitle());
        List<String> operators = operatorNames(screen, kind);
        assertEquals(operatorCount, operators.size());
        // The first row is the "Select Operator" prompt, so operatorCount includes it.
        assertEquals("Select Operator", operators.get(0));

        fill(screen, kind, number, amount, operator);
        App.click(screen, kind.recharge);
        // The confirm dialog repeats the number and amount before anything is sent.
        assertEquals("Number: " + number + "\nAmount: " + amount, App.dialogText());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The confirm dialog must close before the result dialog appears.
        assertFalse(confirm.isShowing());
        assertEquals(AppConstants.rechargeAcceptedMessage, App.awaitDialog());
        assertEquals("", ((TextView) screen.findViewById(kind.number)).getText().toString());

        ListView list = screen.findViewById(R.id.reachlistMessages);
        // For example "Vodafone 9000000101 Rs.15.00": setScale(2) gives the whole amount two
        // decimals. startsWith allows the row to go on after this.
        String entry = operator + " " + number + " Rs." + new BigDecimal(amount).setScale(2);
        // The recent list refills asynchronously, so this waits until its top item is this
        // recharge.
        App.await("the recharge in the recent list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && ((HistoryItem) list.getAdapter().getItem(0)).getOperatorName().startsWith(entry));
        // The row view is built to check how the stored date is split into a date field and a time
        // field.
        View row = list.getAdapter().getView(0, null, list);
        LocalDateTime time = LocalDateTime.parse(((HistoryItem) list.getAdapter().getItem(0)).getDate(), ROW_TIME);
        // The row time must be within five minutes of now in either direction, which allows for a
        // gap between the device clock and the service clock.
        assertTrue(Duration.between(time, LocalDateTime.now()).abs().toMinutes() < 5);
        assertEquals(time.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)), text(row, R.id.txtMobileNumber));
        assertEquals(time.format(DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US)), text(row, R.id.txtTime));
        assertTrue(text(row, R.id.txtOpearatorName).startsWith(entry));

        // BigDecimal.equals also compares scale. A balance of 500.00 less new BigDecimal("15")
        // gives 485.00 with scale 2, which matches the parsed "485.00".
        assertEquals(before.subtract(new BigDecimal(amount)), balance(App.open(main.getIntent())));
    }

    private static RechargeActivity open(MainActivity main, Kind kind) throws Exception {
        return App.open(main, kind.entry, RechargeActivity.class);
    }

    private static void fill(RechargeActivity screen, Kind kind, String number, String amount, String operator) {
        App.type(screen, kind.number, number);
        App.type(screen, kind.amount, amount);
        ((Spinner) screen.findViewById(kind.spinner)).setSelection(operatorNames(screen, kind).indexOf(operator));
    }

    /** The operator names the spinner's rows show. */
    private static List<String> operatorNames(RechargeActivity screen, Kind kind) {
        Spinner spinner = screen.findViewById(kind.spinner);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Names are read from each row's txt view, so they match what the spinner shows rather
            // than what the adapter holds.
            names.add(text(spinner.getAdapter().getView(i, null, spinner), R.id.txt));
        }
        return names;
    }

    /** The balance the main screen shows once it has loaded it. */
    private static BigDecimal balance(MainActivity main) throws InterruptedException {
        TextView view = main.findViewById(R.id.txt_balance);
        App.await("the balance", () -> view.getText().toString().startsWith("Balance: "));
        // The value after the prefix is parsed exactly, for example "Balance: 485.00" gives
        // 485.00.
        return new BigDecimal(view.getText().toString().substring("Balance: ".length()));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
