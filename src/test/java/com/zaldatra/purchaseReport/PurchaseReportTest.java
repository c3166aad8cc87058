package com.zaldatra.purchaseReport;

import static org.junit.Assert.assertEquals;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseReportTest {

    /** The service's reply when nothing matches the type and days (the listing path is in BalanceTransferTest). */
    @Test
    public void noDataReplyShowsTheErrorDialog() throws Exception {
        MainActivity main = App.mainScreen();
        App.click(main, R.id.btn_purchase_report);
        PurchaseReportActivity screen = App.follow(main, PurchaseReportActivity.class);
        ReportFetchTask task = new ReportFetchTask();
        task.callback = screen.presenter;
        task.parseResponse("{\"Status\":\"Data not available\",\"Data\":[]}");
        assertEquals(AppConstants.dataNotAvailableMessage, App.dialogText());
    }
}
