/*
 * Exercises the login screen's forgot-password dialog: an accepted reset, a refused one, an empty
 * reply, field errors and cancel. An accepted reset changes the shared retailer's password to
 * RESET_PASSWORD. restorePassword then logs in with that password over HTTP and changes it back to
 * App.PASSWORD, because the other tests log in with it. The form is whichever dialog is latest
 * after btn_forget is tapped, and the small helpers read and write its views.
 */
package com.zaldatra.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    /** The stand-in resets the password to the last six digits of the registered mobile. */
    private static final String MEMBER_ID = "R1001", MOBILE = "9876543210", RESET_PASSWORD = "543210";

    @Test
    public void acceptedResetShowsItsResultAndTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = App.loginScreen();
        Dialog form = openForgotDialog(login);
        type(form, R.id.edt_MemberID, MEMBER_ID);
        type(form, R.id.edt_MobileNo, MOBILE);
        // The reset changes shared state on the service, so the restore runs in finally even when
        // an assertion here fails.
        try {
            form.findViewById(R.id.btnForget).performClick();
            assertEquals("Password reset successfully on register mobileno", App.awaitDialog());
            // An accepted reset also clears both fields of the form.
            assertEquals("", text(form, R.id.edt_MemberID));
            assertEquals("", text(form, R.id.edt_MobileNo));
            // Logging in with RESET_PASSWORD proves the service really changed the password.
            App.login(App.loginScreen(), App.USER, RESET_PASSWORD);
        } finally {
            restorePassword();
        }
    }

    /** A wrong mobile number is refused by the service; a failed request ("") is reported the same way. */
    @Test
    public void refusedOrFailedResetIsReported() throws Exception {
        LoginActivity login = App.loginScreen();
        Dialog form = openForgotDialog(login);
        type(form, R.id.edt_MemberID, MEMBER_ID);
        type(form, R.id.edt_MobileNo, "9000000000");
        form.findViewById(R.id.btnForget).performClick();
        assertEquals(AppConstants.invalidMemberIdMessage, App.awaitDialog());
        ShadowDialog.getLatestDialog().dismiss();

        // An empty string is what a failed request leaves. It gets the same invalid-member-id
        // dialog as a refusal.
        PasswordResetTask task = new PasswordResetTask();
        task.listener = login.presenter;
        task.onPostExecute("");
        assertEquals(AppConstants.invalidMemberIdMessage, App.dialogText());
    }

    @Test
    public void memberIdAndMobileErrorsAndCancelClearsTheForm() throws Exception {
        LoginActivity login = App.loginScreen();
        Dialog form = openForgotDialog(login);
        // On an empty form only the member id is flagged. Once it is filled the mobile is checked,
        // and no dialog means nothing was sent.
        form.findViewById(R.id.btnForget).performClick();
        assertEquals(AppConstants.selectMemberIdMessage, error(form, R.id.edt_MemberID));
        type(form, R.id.edt_MemberID, MEMBER_ID);
        form.findViewById(R.id.btnForget).performClick();
        assertEquals(AppConstants.registeredMobileMessage, error(form, R.id.edt_MobileNo));
        assertNull(App.dialogText());

        form.findViewById(R.id.btnForgotCancel).performClick();
        assertEquals("", text(form, R.id.edt_MemberID));
        assertEquals("", text(form, R.id.edt_MobileNo));
        assertNull(error(form, R.id.edt_MemberID));
        assertNull(error(form, R.id.edt_MobileNo));
    }

    private static Dialog openForgotDialog(LoginActivity login) {
        App.click(login, R.id.btn_forget);
        // The form is the only dialog shown at this point, so the latest dialog is the form.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        return form;
    }

    private static void type(Dialog form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(Dialog form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String error(Dialog form, int id) {
        // getError gives null when no error is set. That null is passed through so assertNull
        // works, and anything else becomes a string to compare with the message constant.
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Gives the seeded retailer its password back, for the tests that log in with it. */
    private static void restorePassword() throws Exception {
        // Logs in with the reset password only to get a session id for the change call.
        String reply = post("LoginUser.asmx/ValidateUser", null, "UserName=" + App.USER + "&Password=" + RESET_PASSWORD);
        // The regex captures the Regid value, for example "abc" out of {"Regid":"abc",...}. With
        // no match replaceFirst returns the reply unchanged, so equal strings mean there is no
        // session and the change is skipped.
        String regId = reply.replaceFirst(".*\"Regid\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        if (!regId.equals(reply)) {
            post("ChangePassword.asmx/ChangePassWord", regId,
                    "LapuId=" + MEMBER_ID + "&oldpass=" + RESET_PASSWORD + "&newpass=" + App.PASSWORD);
        }
    }

    /**
     * Sends one form POST. The session goes in both the Regid and RechargeID headers. writeBytes
     * keeps only the low byte of each char and encodes nothing, so bodies here are plain ASCII.
     */
    private static String post(String call, String session, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://service.example/WebServiceses/" + call)
                .openConnection();
        if (session != null) {
            connection.setRequestProperty("Regid", session);
            connection.setRequestProperty("RechargeID", session);
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            out.writeBytes(body);
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // Only the first line of the reply is returned.
            return in.readLine();
        }
    }
}
