/*
 * Drives the balance transfer and reverse forms and the reports that list their results, checking
 * each effect on a member's balance as the downline list screen shows it. The fill helper types a
 * member id, waits for the suggestions to narrow to one entry, picks it, then types amount,
 * percent and PIN. The forms accept only a picked member, and they derive the final amount as the
 * base raised by the percent with the fraction dropped. A transfer adds the final amount to the
 * member's balance and a reverse takes it away, while a wrong PIN or a failed reply leaves both
 * balance and form as they were. Failures appear as a dialog on the transfer screen and as a toast
 * on the reverse screen.
 */
package com.zaldatra.balanceTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.balanceReverse.BalanceReverseActivity;
import com.zaldatra.balanceReverse.LastFiveTask;
import com.zaldatra.balanceReverse.ReverseBalanceTask;
import com.zaldatra.balanceTransferReport.BalanceTransferReportActivity;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.downline.DownlineActivity;
import com.zaldatra.main.MainActivity;
import com.zaldatra.purchaseReport.PurchaseReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Balance transfer and reverse from the main screen, and the reports that list them. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTransferTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    @Test
    public void transferMovesThePercentRaisedAmountToThePickedMember() throws Exception {
        MainActivity main = App.mainScreen();
        // Read before the transfer, so the check after it does not depend on what earlier tests
        // did to this member.
        double before = downlineBalance(main, "M2003");
        BalanceTransferActivity screen = App.open(main, R.id.btn_balance_transfer, BalanceTransferActivity.class);
        fill(screen, "M2003", "150", "2.5", "1234");
        // Picking the suggestion fills the field with the id, a spaced dash and the member's name.
        assertEquals("M2003 - Arjun Traders", text(screen, R.id.edtmemberid));
        assertEquals("153", text(screen, R.id.edtfinalamount)); // 150 + 2.5 %, cut to whole rupees
        App.click(screen, R.id.btn_transfer);
        assertEquals(AppConstants.balanceTransferAcceptedMessage, App.awaitDialog());
        // A successful transfer empties the member field.
        assertEquals("", text(screen, R.id.edtmemberid));
        // The balance rises by the final amount, 153, not by the 150 typed.
        assertEquals(before + 153, downlineBalance(main, "M2003"), 0.001);

        BalanceTransferActivity again = App.open(main, R.id.btn_balance_transfer, BalanceTransferActivity.class);
        // The reopened screen lists the latest transfer first, with the amount given to two
        // decimals.
        assertEquals("Transfer to M2003 Arjun Traders Rs.153.00", App.rows(again.findViewById(R.id.reachlistMessages),
                R.id.txtOpearatorName).get(0));
    }

    @Test
    public void transferFormNamesTheFirstMissingFieldAndNeedsAPickedMember() throws Exception {
        BalanceTransferActivity screen = App.open(App.mainScreen(), R.id.btn_balance_transfer, BalanceTransferActivity.class);
        App.type(screen, R.id.edtmemberid, "M2003"); // typed, not picked from the suggestions
        // Each tap stops at the first field that fails, in the order member, amount, percent,
        // final amount, PIN.
        App.click(screen, R.id.btn_transfer);
        assertEquals(AppConstants.selectMemberIdMessage, App.error(screen, R.id.edtmemberid));
        // Picks the member but leaves amount, percent and PIN empty.
        fill(screen, "M2003", "", "", "");
        App.click(screen, R.id.btn_transfer);
        assertEquals(AppConstants.enterAmountMessage, App.error(screen, R.id.edtamount));
        App.type(screen, R.id.edtamount, "100");
        App.click(screen, R.id.btn_transfer);
        assertEquals(AppConstants.enterAmountMessage, App.error(screen, R.id.edtperamount));
        App.type(screen, R.id.edtperamount, "x"); // not a number: the final amount stays empty
        App.click(screen, R.id.btn_transfer);
        assertEquals(AppConstants.enterAmountMessage, App.error(screen, R.id.edtfinalamount));
        // Percent 0 makes the final amount equal the base, 100, so the check moves on to the PIN.
        App.type(screen, R.id.edtperamount, "0");
        App.click(screen, R.id.btn_transfer);
        assertEquals(AppConstants.enterPinMessage, App.error(screen, R.id.edtpin));
        // No dialog means no request was sent for any of these refusals.
        assertNull(App.dialogText());

        // Clear empties the fields and removes their errors.
        App.click(screen, R.id.btn_clear);
        assertEquals("", text(screen, R.id.edtamount));
        assertNull(App.error(screen, R.id.edtpin));
    }

    @Test
    public void refusedOrFailedTransferShowsTheErrorAndKeepsTheForm() throws Exception {
        MainActivity main = App.mainScreen();
        double before = downlineBalance(main, "M2003");
        BalanceTransferActivity screen = App.open(main, R.id.btn_balance_transfer, BalanceTransferActivity.class);
        fill(screen, "M2003", "150", "0", "9999"); // a wrong PIN
        App.click(screen, R.id.btn_transfer);
        // The refusal comes back as the not-available dialog; the picked member stays in the field
        // and the balance does not move.
        assertEquals(AppConstants.dataNotAvailableMessage, App.awaitDialog());
        assertEquals("M2003 - Arjun Traders", text(screen, R.id.edtmemberid));
        assertEquals(before, downlineBalance(main, "M2003"), 0.001);

        ShadowDialog.getLatestDialog().dismiss();
        // A fresh task tied to the presenter and given an empty reply must show the same dialog
        // and keep the typed amount.
        TransferTask task = new TransferTask();
        task.callback = screen.presenter;
        task.onPostExecute(""); // a failed request
        assertEquals(AppConstants.dataNotAvailableMessage, App.dialogText());
        assertEquals("150", text(screen, R.id.edtamount));
    }

    /** The final amount follows a base amount changed after the percent, and a member typed over the picked one is refused. */
    @Test
    public void editsAfterPickingOnTransferAndReverse() throws Exception {
        MainActivity main = App.mainScreen();
        editAfterPicking(App.open(main, R.id.btn_balance_transfer, BalanceTransferActivity.class), R.id.btn_transfer);
        editAfterPicking(App.open(main, R.id.btn_balance_reverse, BalanceReverseActivity.class), R.id.btnReverse);
    }

    private static void editAfterPicking(Activity screen, int submit) throws Exception {
        // Percent 2.5 is in place before the base changes from 150 to 200.
        fill(screen, "M2002", "150", "2.5", "1234");
        App.type(screen, R.id.edtamount, "200");
        // The final amount is recomputed from the new base: 200 plus 2.5 % of it is 205.
        assertEquals("205", text(screen, R.id.edtfinalamount));
        App.type(screen, R.id.edtmemberid, "M2001"); // typed, not picked
        App.click(screen, submit);
        // The member typed over the pick is refused, and no request is made.
        assertEquals(AppConstants.selectMemberIdMessage, App.error(screen, R.id.edtmemberid));
        assertNull(App.dialogText());
    }

    @Test
    public void reverseTakesTheFinalAmountBackFromThePickedMember() throws Exception {
        MainActivity main = App.mainScreen();
        double before = downlineBalance(main, "M2001");
        BalanceReverseActivity screen = App.open(main, R.id.btn_balance_reverse, BalanceReverseActivity.class);
        fill(screen, "M2001", "40", "10", "1234");
        // 40 raised by 10 % is 44.
        assertEquals("44", text(screen, R.id.edtfinalamount));
        App.click(screen, R.id.btnReverse);
        assertEquals(AppConstants.balanceTransferAcceptedMessage, App.awaitDialog());
        // The reverse lowers the balance by the final amount, 44.
        assertEquals(before - 44, downlineBalance(main, "M2001"), 0.001);

        BalanceReverseActivity again = App.open(main, R.id.btn_balance_reverse, BalanceReverseActivity.class);
        // The reverse is listed as taken from the member, with the amount to two decimals.
        assertEquals("Reverse from M2001 Ravi Kumar Rs.44.00", App.rows(again.findViewById(R.id.reachlistMessages),
                R.id.txtOpearatorName).get(0));
    }

    @Test
    public void reverseFormErrorsAndARefusedReverseShowsTheFailure() throws Exception {
        MainActivity main = App.mainScreen();
        BalanceReverseActivity screen = App.open(main, R.id.btn_balance_reverse, BalanceReverseActivity.class);
        // With nothing filled in, the member error comes first.
        App.click(screen, R.id.btnReverse);
        assertEquals(AppConstants.selectMemberIdMessage, App.error(screen, R.id.edtmemberid));
        // Member, amount and percent are given, but no PIN.
        fill(screen, "M2001", "40", "0", "");
        App.click(screen, R.id.btnReverse);
        assertEquals(AppConstants.enterPinMessage, App.error(screen, R.id.edtpin));

        double before = downlineBalance(main, "M2001");
        App.type(screen, R.id.edtpin, "9999");
        // A wrong PIN refuses the reverse.
        App.click(screen, R.id.btnReverse);
        // Unlike the transfer screen, the reverse reports its failure as a toast.
        App.await("the failure", () -> AppConstants.dataNotAvailableMessage.equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open with the PIN as typed and the balance unchanged.
        assertFalse(screen.isFinishing());
        assertEquals("9999", text(screen, R.id.edtpin));
        assertEquals(before, downlineBalance(main, "M2001"), 0.001);
    }

    /** A reply that is not JSON, as from a proxy, is a failure to the reverse and to its last five list. */
    @Test
    public void reverseRepliesThatAreNotJsonShowTheFailure() throws Exception {
        BalanceReverseActivity screen = App.open(App.mainScreen(), R.id.btn_balance_reverse, BalanceReverseActivity.class);
        fill(screen, "M2001", "40", "0", "1234");
        for (Object task : new Object[]{new ReverseBalanceTask(), new LastFiveTask()}) {
            // Reset so the toast read belongs to this task only.
            ShadowToast.reset();
            // Each task names its link to the screen differently: LastFiveTask uses listener,
            // ReverseBalanceTask uses callback.
            App.reply(task, task instanceof LastFiveTask ? "listener" : "callback", screen, "Service Unavailable");
            assertEquals(AppConstants.dataNotAvailableMessage, ShadowToast.getTextOfLatestToast());
            assertNull(App.dialogText());
            // With percent 0 the final amount equals the base, 40, and neither failure clears it.
            assertEquals("40", text(screen, R.id.edtfinalamount));
        }
    }

    @Test
    public void transferReportListsTheDaysTransfersOfTheChosenType() throws Exception {
        MainActivity main = App.mainScreen();
        BalanceTransferActivity transfer = App.open(main, R.id.btn_balance_transfer, BalanceTransferActivity.class);
        // A transfer of 20 with no percent is made first, so today's report has a row.
        fill(transfer, "M2002", "20", "0", "1234");
        App.click(transfer, R.id.btn_transfer);
        App.awaitDialog();

        BalanceTransferReportActivity screen = App.open(main, R.id.btn_transfer_report, BalanceTransferReportActivity.class);
        ((Spinner) screen.findViewById(R.id.sp_type)).setSelection(2); // Transfer: what the retailer sent
        App.click(screen, R.id.btnshow);
        assertEquals(AppConstants.selectDateMessage, App.error(screen, R.id.edtdate));
        App.pickToday(screen);
        // The picked date is shown with the full month name in US English.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new java.util.Date()), text(screen, R.id.edtdate));
        App.click(screen, R.id.btnshow);
        ListView list = screen.findViewById(R.id.list_lastfive);
        // The first row's title ends with the sender id, an arrow and the receiving member, and
        // its subtitle starts with the amount to two decimals.
        assertTrue(App.rows(list, android.R.id.text1).get(0).endsWith("R1001 -> M2002"));
        assertTrue(App.rows(list, android.R.id.text2).get(0).startsWith("Amount: 20.00"));

        App.pickDate(screen, 2020, Calendar.JANUARY, 1);
        App.click(screen, R.id.btnshow);
        // A past day with no transfers gives the not-available dialog.
        assertEquals(AppConstants.dataNotAvailableMessage, App.awaitDialog());
    }

    @Test
    public void purchaseReportListsTodaysReversesAsReceived() throws Exception {
        MainActivity main = App.mainScreen();
        BalanceReverseActivity reverse = App.open(main, R.id.btn_balance_reverse, BalanceReverseActivity.class);
        // A reverse of 30 from the member is made first.
        fill(reverse, "M2001", "30", "0", "1234");
        App.click(reverse, R.id.btnReverse);
        App.awaitDialog();

        PurchaseReportActivity screen = App.open(main, R.id.btn_purchase_report, PurchaseReportActivity.class);
        ((Spinner) screen.findViewById(R.id.sp_type)).setSelection(1); // Receiver
        ((Spinner) screen.findViewById(R.id.sp_days)).setSelection(1); // Today
        App.click(screen, R.id.btn_Show);
        ListView list = screen.findViewById(R.id.list_lastfive);
        // Received entries carry the reverse's remark and show the amount in the credit column.
        assertEquals("Reverse from M2001 Ravi Kumar", App.rows(list, R.id.txtremark).get(0));
        assertEquals("30.00", App.rows(list, R.id.txtcredit).get(0));
    }

    /**
     * Fills the transfer or reverse form: types the member id, taps the one suggestion it leaves,
     * then types the amount, percent and PIN.
     */
    private static void fill(Activity screen, String member, String amount, String percent, String pin)
            throws Exception {
        AutoCompleteTextView field = screen.findViewById(R.id.edtmemberid);
        // The adapter is set only once the suggestions have loaded, so the field is polled until
        // it has one.
        App.await("the downline suggestions", () -> field.getAdapter() != null);
        field.setText(member);
        // Waits for filtering to leave exactly one suggestion, so position 0 below is the wanted
        // member.
        App.await("the suggestions to narrow", () -> field.getAdapter().getCount() == 1);
        field.showDropDown(); // Robolectric reports the window gone, so the field does not open it itself
        // The popup's list is private to AutoCompleteTextView, so it is reached through its mPopup
        // field by reflection.
        ListView list = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(field, "mPopup"), "getListView");
        // Clicking the row is what marks the member as picked; as the typed-member checks show,
        // setText alone is refused by the forms.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        App.type(screen, R.id.edtamount, amount);
        App.type(screen, R.id.edtperamount, percent);
        App.type(screen, R.id.edtpin, pin);
    }

    /** The member's balance as the downline list screen shows it. */
    private static double downlineBalance(MainActivity main, String memberId) throws Exception {
        // Opens the downline screen anew on each call, so the balance read is current.
        DownlineActivity screen = App.open(main, R.id.btn_downline, DownlineActivity.class);
        ListView list = screen.findViewById(R.id.down_list);
        List<String> names = App.rows(list, android.R.id.text1), details = App.rows(list, android.R.id.text2);
        // Finds the row whose name ends with the id in parentheses; get throws if the member is
        // missing.
        int row = names.indexOf(names.stream().filter(n -> n.endsWith("(" + memberId + ")")).findFirst().get());
        // Strips everything up to the balance label and parses the rest, e.g. 9812345672  Balance:
        // 150.00 gives 150.0.
        return Double.parseDouble(details.get(row).replaceAll(".*Balance: ", ""));
    }


    /**
     * Works for any TextView subclass, such as the member field.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
