/*
 * Checks the help screen's two contact actions. Tapping the phone number starts a call only once
 * CALL_PHONE is granted, and tapping the email opens a chooser wrapping a send intent with the
 * shown address and the app's subject. Both values are read from the screen's own text, so the
 * test follows whatever the layout shows.
 */
package com.zaldatra.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    @Test
    public void phoneCallsOnlyWithPermissionAndEmailOpensChooser() throws Exception {
        HelpActivity help = App.open(App.mainScreen(), R.id.btn_help, HelpActivity.class);
        // Trimmed, because the expected tel URI is built from the number without the whitespace
        // the label may carry.
        String phone = ((TextView) help.findViewById(R.id.textPhoneNumber)).getText().toString().trim();
        String email = ((TextView) help.findViewById(R.id.txtemail)).getText().toString();

        App.click(help, R.id.textPhoneNumber);
        // Without the permission the tap starts nothing.
        assertNull(shadowOf(help).getNextStartedActivity());

        // The grant is made on the application's shadow, which is where the permission check is
        // answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        App.click(help, R.id.textPhoneNumber);
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(AppConstants.telephoneUriPrefix + phone, call.getDataString());

        App.click(help, R.id.txtemail);
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(AppConstants.sendMailChooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The real mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{email}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(AppConstants.emailSubject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
