package com.zaldatra.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginAgainstServiceOpensMainScreenWithSession() throws Exception {
        LoginActivity login = App.loginScreen();
        MainActivity main = App.login(login, App.USER, App.PASSWORD);
        assertEquals("GPRS", main.getIntent().getStringExtra("type"));
        assertEquals(App.USER, SessionData.getUserName());
        assertEquals(App.PASSWORD, SessionData.password);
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

    @Test
    public void emptyUsernameOrPasswordIsAnError() throws Exception {
        LoginActivity login = App.loginScreen();
        App.click(login, R.id.btn_login);
        assertEquals(AppConstants.enterUsernameMessage, App.error(login, R.id.edt_username));
        App.type(login, R.id.edt_username, App.USER);
        App.click(login, R.id.btn_login);
        assertEquals(AppConstants.enterPasswordMessage, App.error(login, R.id.edt_password));
    }
}
