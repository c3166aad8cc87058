/*
 * Drives the change-password screen from the main screen against the service, checking a full
 * change, the login screen it leads to, field errors, a refusal, a failed request and the offline
 * case. change() opens the screen, fills all three fields, confirms the success dialog and follows
 * to the login screen. The first test changes the seeded password and then changes it back. Every
 * later login in this suite uses App.PASSWORD, so that second change has to happen.
 */
package com.zaldatra.changePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.login.LoginActivity;
import com.zaldatra.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    /** Characters a form body must encode: the service has to store exactly this text. */
    private static final String NEW_PASSWORD = "n+w&p%9";

    private static ChangePasswordActivity open(MainActivity main) throws Exception {
        return App.open(main, R.id.btn_change_password, ChangePasswordActivity.class);
    }

    private static void fill(ChangePasswordActivity screen, String old, String fresh, String confirm) {
        App.type(screen, R.id.edtOldpass, old);
        App.type(screen, R.id.edtNewpass, fresh);
        App.type(screen, R.id.edtConfpass, confirm);
        App.click(screen, R.id.btnChange);
    }

    /** Changes the password through the app and confirms the success dialog; returns the login screen it
     * opens. */
    private static LoginActivity change(MainActivity main, String old, String fresh) throws Exception {
        ChangePasswordActivity screen = open(main);
        fill(screen, old, fresh, fresh);
        assertEquals(AppConstants.passwordUpdatedMessage, App.awaitDialog());
        // The success dialog's confirm button is what leads to the login screen, so it must be
        // tapped before follow looks for that screen.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        LoginActivity login = App.follow(screen, LoginActivity.class);
        // Masking the flags with CLEAR_TOP leaves exactly CLEAR_TOP when the flag is set and 0
        // otherwise, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Drains the remaining started intents. A second one with a component would mean a second
        // screen was opened, while the permission request carries no component.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent()); // one login screen (besides the permission request it makes)
        }
        return login;
    }

    @Test
    public void changedPasswordLogsInAndOldOneNoLongerDoes() throws Exception {
        LoginActivity login = change(App.mainScreen(), App.PASSWORD, NEW_PASSWORD);
        App.type(login, R.id.edt_username, App.USER);
        App.type(login, R.id.edt_password, App.PASSWORD);
        App.click(login, R.id.btn_login);
        // The old password must now be refused with the same invalid-credentials dialog a wrong
        // password gets.
        assertEquals(AppConstants.invalidCredentialsMessage, App.awaitDialog());
        ShadowDialog.getLatestDialog().dismiss();
        MainActivity main = App.login(login, App.USER, NEW_PASSWORD);
        // This must run even though the test has already passed: leaving NEW_PASSWORD in place
        // would make every later App.PASSWORD login fail.
        change(main, NEW_PASSWORD, App.PASSWORD); // restores the seeded password
    }

    /** A failed request leaves an empty reply ("" here): the screen says the password was not updated. */
    @Test
    public void failedRequestIsReported() throws Exception {
        ChangePasswordActivity screen = open(App.mainScreen());
        // Delivers the reply straight to a task bound to the screen's presenter, so no request is
        // made and the outcome depends only on the given string.
        ChangePasswordTask task = new ChangePasswordTask();
        task.callback = screen.presenter;
        task.onPostExecute("");
        assertEquals("Password Not updated.", App.dialogText());
    }

    @Test
    public void emptyFieldsWrongOldPasswordMismatchServiceRefusalAndOfflineAreReported() throws Exception {
        ChangePasswordActivity screen = open(App.mainScreen());
        // Each fill also taps btnChange. Errors are checked in field order: old, then new, then
        // confirm, and a wrong old password gets the same message as an empty one.
        fill(screen, "", "a", "a");
        assertEquals(AppConstants.enterOldPasswordMessage, App.error(screen, R.id.edtOldpass));
        fill(screen, "wrong", "a", "a");
        assertEquals(AppConstants.enterOldPasswordMessage, App.error(screen, R.id.edtOldpass));
        fill(screen, App.PASSWORD, "", "a");
        assertEquals(AppConstants.enterNewPasswordMessage, App.error(screen, R.id.edtNewpass));
        fill(screen, App.PASSWORD, "a", "");
        assertEquals(AppConstants.enterConfirmPasswordMessage, App.error(screen, R.id.edtConfpass));
        fill(screen, App.PASSWORD, "a", "b");
        assertEquals(AppConstants.passwordMismatchMessage, App.error(screen, R.id.edtConfpass));
        // No dialog shows that none of these invalid forms reached the service.
        assertNull(App.dialogText());

        // Cancel must clear both the error on the confirm field and the typed text.
        App.click(screen, R.id.btnCancel);
        assertNull(App.error(screen, R.id.edtConfpass));
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.edtOldpass)).getText().toString());

        // The real session id is kept and put back in finally, so a failing await cannot leave
        // "expired" for the rest of the test run.
        String session = SessionData.regId;
        SessionData.regId = "expired"; // the service refuses the change: Invalid user
        try {
            fill(screen, App.PASSWORD, "a", "a");
            // The reply arrives asynchronously, so this polls until the dialog text appears
            // instead of reading it once.
            App.await("the refusal", () -> App.dialogText() != null && App.dialogText().contains("Invalid user"));
        } finally {
            SessionData.regId = session;
        }

        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen reports through a toast rather than a dialog, so the
        // toast is what gets checked.
        shadowOf(manager).setActiveNetworkInfo(null);
        fill(screen, App.PASSWORD, "a", "a");
        assertEquals(AppConstants.noInternetMessage, ShadowToast.getTextOfLatestToast());
    }
}
