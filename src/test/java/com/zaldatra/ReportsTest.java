/*
 * Drives each report screen through the app's own UI. Most tests first make a recharge from the
 * main screen with the recharge helper, then open the report from its main-screen button and
 * expect that number in the report's first row. Date-based reports are checked in three steps:
 * tapping show with no date puts an error on the date field, today's date lists the recharge, and
 * a past day with no data brings up the not-available dialog. Failure paths are fed straight to a
 * fresh task with App.reply, which names the task's field that points back at the screen, and they
 * must end in that same dialog.
 */
package com.zaldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldatra.balanceTransferReport.BalanceTransferReportActivity;
import com.zaldatra.balanceTransferReport.BalanceTransferReportTask;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.dayReport.DayReportActivity;
import com.zaldatra.downline.DownlineActivity;
import com.zaldatra.last10Report.Last10ReportActivity;
import com.zaldatra.last10Report.ReportTask;
import com.zaldatra.main.MainActivity;
import com.zaldatra.rechargeActivity.RechargeActivity;
import com.zaldatra.searchNumber.SearchNumberActivity;
import com.zaldatra.searchNumber.SearchNumberTask;
import com.zaldatra.statmentReport.ReportFetchTask;
import com.zaldatra.statmentReport.StatementReportActivity;
import com.zaldatra.ticketReport.TicketReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The reports of recharges (day, statement, last 10, search number, tickets), the balance transfer
 * report's failed request and the downline list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    @Test
    public void dayReportListsThePickedDaysRecharges() throws Exception {
        MainActivity main = App.mainScreen();
        recharge(main, "9000000101");
        DayReportActivity screen = App.open(main, R.id.btn_day_report, DayReportActivity.class);
        App.click(screen, R.id.btnshow);
        // Show with no date picked is refused on the spot, with the error placed on the date field
        // itself.
        assertEquals(AppConstants.selectDateMessage, App.error(screen, R.id.edtdate));
        App.pickToday(screen);
        App.click(screen, R.id.btnshow);
        // The newest recharge is expected in the first row, so the number recharged just above
        // must head the list.
        assertEquals("9000000101", App.rows(screen.findViewById(R.id.list_lastfive), R.id.txtmobno).get(0));

        // A past day with no recharges brings the not-available dialog instead of an empty list.
        App.pickDate(screen, 2020, Calendar.JANUARY, 1);
        App.click(screen, R.id.btnshow);
        assertEquals(AppConstants.dataNotAvailableMessage, App.awaitDialog());
    }

    @Test
    public void statementReportSendsTheDateAsShownAndListsThatDay() throws Exception {
        MainActivity main = App.mainScreen();
        recharge(main, "9000000102");
        StatementReportActivity screen = App.open(main, R.id.btn_statement_report, StatementReportActivity.class);
        App.click(screen, R.id.btnshow);
        assertEquals(AppConstants.selectDateMessage, App.error(screen, R.id.edtdate));
        App.pickToday(screen);
        // The picked date is shown as day, full month name and year in US English, whatever the
        // device locale.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new java.util.Date()),
                ((TextView) screen.findViewById(R.id.edtdate)).getText().toString());
        App.click(screen, R.id.btnshow);
        assertEquals("9000000102", App.rows(screen.findViewById(R.id.list_lastfive), R.id.txtMobile).get(0));

        App.pickDate(screen, 2020, Calendar.JANUARY, 1);
        App.click(screen, R.id.btnshow);
        assertEquals(AppConstants.dataNotAvailableMessage, App.awaitDialog());
    }

    @Test
    public void statementReportSaysSoWhenTheReplyIsNotJson() throws Exception {
        StatementReportActivity screen = App.open(App.mainScreen(), R.id.btn_statement_report, StatementReportActivity.class);
        // An HTML error page is handed to a fresh fetch task tied to the screen through its
        // listener field. The screen must answer with the not-available dialog rather than fail on
        // parsing.
        App.reply(new ReportFetchTask(), "listener", screen, NOT_JSON);
        assertEquals(AppConstants.dataNotAvailableMessage, App.dialogText());
    }

    @Test
    public void last10ReportListsTheLatestRecharge() throws Exception {
        MainActivity main = App.mainScreen();
        recharge(main, "9000000103");
        Last10ReportActivity screen = App.open(main, R.id.btn_last10_report, Last10ReportActivity.class);
        List<String> rows = App.rows(screen.findViewById(R.id.list_lastten), android.R.id.text1);
        // Each row is the operator name, two spaces, then the number. The operator is the one at
        // spinner position 1, which the recharge helper uses.
        assertEquals("Airtel  9000000103", rows.get(0));
        // The list holds at most ten entries, however many recharges earlier tests have made.
        assertTrue(rows.size() <= 10);

        // A failed request, a reply with an error status and one that is not JSON each say so.
        for (String body : new String[]{"", "{\"Status\":\"No record found\",\"Data\":[]}", NOT_JSON}) {
            App.reply(new ReportTask(), "listener", screen, body);
            // The body is passed as the assertion message, so a failure names which of the three
            // replies broke.
            assertEquals(body, AppConstants.dataNotAvailableMessage, App.dialogText());
            // Dismissed so each round starts with no dialog open and reads only its own dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void searchNumberListsItsRechargesOrSaysNoneOrAsksForANumber() throws Exception {
        MainActivity main = App.mainScreen();
        recharge(main, "9000000104");
        SearchNumberActivity screen = App.open(main, R.id.btn_search_number, SearchNumberActivity.class);
        App.click(screen, R.id.btnsearch);
        // An empty number field is refused with an error on that field.
        assertEquals(AppConstants.enterNumberMessage, App.error(screen, R.id.edt_mobileno));
        App.type(screen, R.id.edt_mobileno, "9000000104");
        App.click(screen, R.id.btnsearch);
        // Every listed row must carry the searched number, so a row for any other number fails
        // here.
        for (String number : App.rows(screen.findViewById(R.id.list_lastfive), R.id.txtmobno)) {
            assertEquals("9000000104", number);
        }

        // A number that was never recharged yields the not-available dialog.
        App.type(screen, R.id.edt_mobileno, "5555500000");
        App.click(screen, R.id.btnsearch);
        assertEquals(AppConstants.dataNotAvailableMessage, App.awaitDialog());
    }

    @Test
    public void searchNumberSaysSoWhenTheRequestFails() throws Exception {
        SearchNumberActivity screen = App.open(App.mainScreen(), R.id.btn_search_number, SearchNumberActivity.class);
        // An empty reply is the failed-request case, and it must end in the not-available dialog.
        App.reply(new SearchNumberTask(), "listener", screen, "");
        assertEquals(AppConstants.dataNotAvailableMessage, App.dialogText());
    }

    @Test
    public void balanceTransferReportSaysSoWhenTheRequestFails() throws Exception {
        BalanceTransferReportActivity screen = App.open(App.mainScreen(), R.id.btn_transfer_report,
                BalanceTransferReportActivity.class);
        App.reply(new BalanceTransferReportTask(), "listener", screen, "");
        assertEquals(AppConstants.dataNotAvailableMessage, App.dialogText());
    }

    @Test
    public void ticketReportListsTheRecharges() throws Exception {
        MainActivity main = App.mainScreen();
        recharge(main, "9000000105");
        TicketReportActivity screen = App.open(main, R.id.btn_ticket_report, TicketReportActivity.class);
        // The ticket report lists on opening, with no date step, and the fresh recharge comes
        // first.
        assertEquals("9000000105", App.rows(screen.findViewById(R.id.list_lastten), R.id.txtmob).get(0));
    }

    @Test
    public void downlineListShowsTheMembersWithMobileAndBalance() throws Exception {
        DownlineActivity screen = App.open(App.mainScreen(), R.id.btn_downline, DownlineActivity.class);
        ListView list = screen.findViewById(R.id.down_list);
        List<String> names = App.rows(list, android.R.id.text1);
        // Members appear as name followed by the id in parentheses.
        assertTrue(names.contains("Ravi Kumar (M2001)"));
        assertTrue(names.contains("Arjun Traders (M2003)"));
        // The subtitle is read at the same index as the matching name, since both lists are taken
        // from the same rows in order.
        String sita = App.rows(list, android.R.id.text2).get(names.indexOf("Sita Devi (M2002)"));
        // The subtitle must be the mobile number, two spaces, then the balance with exactly two
        // decimals, e.g. 9812345672  Balance: 150.00.
        assertTrue(sita, sita.matches("9812345672  Balance: \\d+\\.\\d\\d"));
    }

    /** An error page in place of the service's JSON. */
    private static final String NOT_JSON = "<html>Service Unavailable</html>";

    /** Recharges the number with Rs.10 on the first operator through the main screen's prepaid button. */
    private static void recharge(MainActivity main, String number) throws Exception {
        RechargeActivity screen = App.open(main, R.id.btn_prepaid, RechargeActivity.class);
        ((Spinner) screen.findViewById(R.id.sp_OperatorPrepaid)).setSelection(1);
        App.type(screen, R.id.edt_mobilenoPrepaid, number);
        App.type(screen, R.id.edt_amountPrepaid, "10");
        App.click(screen, R.id.btn_rechargePrepaid);
        App.awaitDialog(); // the confirmation
        // Tapping the alert's confirm button is what sends the recharge.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Polls until the alert's text becomes the accepted message, so the recharge is done
        // before any report is opened.
        App.await("the recharge", () -> AppConstants.rechargeAcceptedMessage.equals(App.dialogText()));
        ShadowDialog.getLatestDialog().dismiss(); // closes the result, as its OK button does
    }

}
