/*
 * Checks the purchase report screen's input rules and its no-data handling. Missing choices are
 * reported by toast. Replies are passed to ReportFetchTask.onPostExecute with the screen's
 * presenter as callback, so no request is made.
 */
package com.zaldatra.purchaseReport;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseReportTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    private PurchaseReportActivity openScreen() throws Exception {
        return App.open(App.mainScreen(), R.id.btn_purchase_report, PurchaseReportActivity.class);
    }

    /** The spinners' prompts are refused, type first, and nothing is sent. */
    @Test
    public void typeAndDaysMustBeChosen() throws Exception {
        PurchaseReportActivity screen = openScreen();
        App.click(screen, R.id.btn_Show);
        assertEquals(AppConstants.selectTypeMessage, ShadowToast.getTextOfLatestToast());
        ((Spinner) screen.findViewById(R.id.sp_type)).setSelection(1);
        App.click(screen, R.id.btn_Show);
        assertEquals(AppConstants.selectDaysMessage, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The service's reply when nothing matches the type and days, and the empty reply a failed
     * request leaves (the listing path is in BalanceTransferTest).
     */
    @Test
    public void noDataOrFailedReplyShowsTheErrorDialog() throws Exception {
        PurchaseReportActivity screen = openScreen();
        // A no-data reply and an empty, failed reply must both give the same dialog.
        for (String reply : new String[]{"{\"Status\":\"Data not available\",\"Data\":[]}", ""}) {
            // Clearing the dialogs makes dialogText read this reply's dialog, not the one from the
            // previous pass.
            ShadowDialog.reset();
            ReportFetchTask task = new ReportFetchTask();
            task.callback = screen.presenter;
            task.onPostExecute(reply);
            assertEquals(AppConstants.dataNotAvailableMessage, App.dialogText());
        }
    }
}
