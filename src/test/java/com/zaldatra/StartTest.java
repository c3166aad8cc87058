/*
 * Checks the start screen reached from the splash. Its GPRS and SMS buttons open the login and SMS
 * screens. Its update button opens the app's store listing while a network is up, and a
 * no-internet dialog once Robolectric reports no active network.
 */
package com.zaldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zaldatra.constants.AppConstants;
import com.zaldatra.login.LoginActivity;
import com.zaldatra.sms.SMSActivity;
import com.zaldatra.startActivity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensStartScreenWhoseButtonsOpenLoginAndSms() throws Exception {
        StartActivity start = App.startScreen();
        App.open(start, R.id.btn_gprs, LoginActivity.class);
        App.open(start, R.id.btn_sms, SMSActivity.class);
    }

    @Test
    public void updateOpensStoreListingWhenConnectedElseNoInternetDialog() throws Exception {
        StartActivity start = App.startScreen();
        App.click(start, R.id.btn_update);
        // The click must start an ACTION_VIEW intent whose link ends with the store's details path
        // for this package.
        Intent store = App.started(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.zaldatra"));

        ConnectivityManager manager = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        App.click(start, R.id.btn_update);
        assertEquals(AppConstants.noInternetMessage, App.awaitDialog());
    }
}
