/*
 * Checks the remember-me box. A login with it checked makes the next login screen refill the
 * username, password and box, and a login with it unchecked makes the next one blank. The steps
 * depend on each other, so they run as one test in this order.
 */
package com.zaldatra.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.zaldatra.App;
import com.zaldatra.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RememberMeTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    @Test
    public void checkedLoginRefillsTheFieldsNextTimeAndUncheckedForgetsThem() throws Exception {
        LoginActivity login = App.loginScreen();
        check(login).setChecked(true);
        App.login(login, App.USER, App.PASSWORD);

        LoginActivity again = App.loginScreen();
        assertEquals(App.USER, again.getUsername());
        assertEquals(App.PASSWORD, again.getPassword());
        assertTrue(check(again).isChecked());

        check(again).setChecked(false);
        App.login(again, App.USER, App.PASSWORD);
        LoginActivity third = App.loginScreen();
        // An unchecked login clears what was saved before, not just stops saving new values.
        assertEquals("", third.getUsername());
        assertEquals("", third.getPassword());
        assertFalse(check(third).isChecked());
    }

    private static CheckBox check(LoginActivity login) {
        return login.findViewById(R.id.chk_login);
    }
}
