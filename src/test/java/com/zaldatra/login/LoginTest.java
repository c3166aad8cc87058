/*
 * Checks the login screen against the service. A correct login opens the main screen and fills
 * SessionData, a wrong password gets the failure dialog, a granted phone-state permission stores
 * the device id, and empty fields are flagged in order.
 */
package com.zaldatra.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    @Test
    public void loginAgainstServiceOpensMainScreenWithSession() throws Exception {
        LoginActivity login = App.loginScreen();
        MainActivity main = App.login(login, App.USER, App.PASSWORD);
        // The main screen is started with type "GPRS", the same extra it then passes to every
        // screen it opens.
        assertEquals("GPRS", main.getIntent().getStringExtra("type"));
        assertEquals(App.USER, SessionData.getUserName());
        assertEquals(App.PASSWORD, SessionData.password);
        // The seeded user's lapuId is R1001, the member id the forgot-password tests reset.
        assertEquals("R1001", SessionData.lapuId);
        assertNotNull(SessionData.regId);
        assertNotNull(SessionData.rechargeId);
    }

    @Test
    public void wrongPasswordShowsFailureDialog() throws Exception {
        LoginActivity login = App.loginScreen();
        App.type(login, R.id.edt_username, App.USER);
        App.type(login, R.id.edt_password, "wrong");
        App.click(login, R.id.btn_login);
        assertEquals(AppConstants.invalidCredentialsMessage, App.awaitDialog());
    }

    /** The screen asks for the phone-state permission; once it is granted the device id is read. */
    @Test
    public void grantedPhonePermissionLoadsTheDeviceId() throws Exception {
        LoginActivity login = App.loginScreen();
        // The device id is cleared first, so the final assertion can pass only if the permission
        // callback reads it again.
        SessionData.setDeviceId(null);
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Calls the callback the way the system would after the permission dialog. The grant above
        // is what lets the read succeed.
        login.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("356938035643809", SessionData.deviceId);
    }

    @Test
    public void emptyUsernameOrPasswordIsAnError() throws Exception {
        LoginActivity login = App.loginScreen();
        // With both fields empty only the username is flagged. The password error appears once a
        // username is typed.
        App.click(login, R.id.btn_login);
        assertEquals(AppConstants.enterUsernameMessage, App.error(login, R.id.edt_username));
        App.type(login, R.id.edt_username, App.USER);
        App.click(login, R.id.btn_login);
        assertEquals(AppConstants.enterPasswordMessage, App.error(login, R.id.edt_password));
    }
}
