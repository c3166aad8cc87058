/*
 * Exercises the add-notification screen opened from the main screen. Text typed into the field and
 * sent with Add must give a success dialog and later show up in the main screen's notification
 * text. Each refusal path is also checked: blank text gets a field error without any request, a
 * refused request and a failed reply each give the failure toast, and no network gives the
 * no-internet dialog. The failed-reply case skips the network by pointing a new task's callback at
 * the screen's presenter and calling onPostExecute directly.
 */
package com.zaldatra.addNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNotificationTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    private static AddNotificationActivity open(MainActivity main) throws Exception {
        return App.open(main, R.id.btn_add_notification, AddNotificationActivity.class);
    }

    private static void send(AddNotificationActivity screen, String text) {
        App.type(screen, R.id.edtNotification, text);
        App.click(screen, R.id.btnAdd);
    }

    @Test
    public void sentTextShowsSuccessAndThenAppearsOnMainScreen() throws Exception {
        MainActivity main = App.mainScreen();
        // The nanoTime suffix makes the text unique, so a notification left by an earlier run
        // cannot satisfy the check below. The ampersand, percent and rupee sign must survive the
        // round trip intact.
        String text = "Rs.50 off & 10% more, ₹ " + System.nanoTime();
        AddNotificationActivity screen = open(main);
        send(screen, text);
        assertEquals(AppConstants.notificationAddedSuccessMessage, App.awaitDialog());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); // back on the main screen
        TextView notifications = main.findViewById(R.id.txt_notifications);
        App.await("the notification on the main screen", () -> notifications.getText().toString().contains(text));
    }

    /** A failed request leaves an empty reply ("" here): the failure toast shows. */
    @Test
    public void failedRequestShowsTheFailureToast() throws Exception {
        AddNotificationActivity screen = open(App.mainScreen());
        AddNotificationTask task = new AddNotificationTask();
        // The callback ties the task's result to this screen's presenter, so onPostExecute reports
        // to it.
        task.callback = screen.presenter;
        task.onPostExecute("");
        assertEquals(AppConstants.notificationFailedMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextRefusedFailedReplyAndOfflineAreReported() throws Exception {
        AddNotificationActivity screen = open(App.mainScreen());
        // Spaces alone count as empty text: the field error appears and no dialog opens, so
        // nothing was sent.
        send(screen, "   ");
        assertEquals(AppConstants.emptyNotificationMessage, App.error(screen, R.id.edtNotification));
        assertNull(App.dialogText());
        // Cancel also clears the field's error.
        App.click(screen, R.id.btnCancel);
        assertNull(App.error(screen, R.id.edtNotification));

        // The real session id is saved and restored in finally, so later tests keep a valid one
        // even when an assertion here fails.
        String session = SessionData.regId;
        SessionData.regId = "expired"; // the service answers Invalid user
        try {
            send(screen, "Offer");
            // Waits for any toast first, then checks that it is the failure one.
            App.await("the failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(AppConstants.notificationFailedMessage, ShadowToast.getTextOfLatestToast());
        } finally {
            SessionData.regId = session;
        }

        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Offline, even empty text gets the no-internet dialog instead of the empty-text error, so
        // the connection is checked before the text.
        send(screen, "");
        assertEquals(AppConstants.noInternetMessage, App.awaitDialog());
    }
}
