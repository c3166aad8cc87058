/*
 * Feeds canned JSON replies straight to a DownlineTask bound to the open downline screen's
 * presenter and checks how each no-data reply is shown. A success status with an empty Data array
 * gives the no-data dialog, while the "Data not available" status gives the same text as a toast.
 */
package com.zaldatra.downline;

import static org.junit.Assert.assertEquals;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The downline list's replies other than a filled list (the listing itself is in ReportsTest). */
@RunWith(RobolectricTestRunner.class)
public class DownlineTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    /** The screen with its own list loaded, and a task that answers it with the given reply. */
    private static DownlineActivity answer(String reply) throws Exception {
        DownlineActivity screen = App.open(App.mainScreen(), R.id.btn_downline, DownlineActivity.class);
        // Reading the rows first means the screen's own list has loaded before the canned reply is
        // handed over.
        App.rows(screen.findViewById(R.id.down_list), android.R.id.text1);
        DownlineTask task = new DownlineTask();
        task.callback = screen.presenter;
        task.onPostExecute(reply);
        return screen;
    }

    @Test
    public void emptyListShowsTheNoDataDialog() throws Exception {
        answer("{\"Status\":\"Success\",\"Data\":[]}");
        assertEquals(AppConstants.dataNotAvailableMessage, App.dialogText());
    }

    /** The stand-in answers a member with no downline so. */
    @Test
    public void noDataReplyShowsTheNoDataMessage() throws Exception {
        answer("{\"Status\":\"Data not available\",\"Data\":[]}");
        // The same message as the empty-list case, but it is shown as a toast, not a dialog.
        assertEquals(AppConstants.dataNotAvailableMessage, ShadowToast.getTextOfLatestToast());
    }
}
