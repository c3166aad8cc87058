package com.zaldatra.userActivation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.downline.DownlineActivity;
import com.zaldatra.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserActivationTest {

    @After
    public void settle() throws Exception {
        App.settle();
    }

    private static AddNewUserActivity open(MainActivity main) throws Exception {
        return App.open(main, R.id.btn_user_activation, AddNewUserActivity.class);
    }

    private static void submit(AddNewUserActivity screen, String name, String address, String mobile, String pin) {
        App.type(screen, R.id.edt_name, name);
        App.type(screen, R.id.edt_address, address);
        App.type(screen, R.id.edt_mobileno, mobile);
        App.type(screen, R.id.edt_pin, pin);
        App.click(screen, R.id.btnAdd);
    }

    /** The downline list's rows as the user reads them. */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1);
            text.append(row.getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void activatedMemberShowsStatusAndJoinsDownlineList() throws Exception {
        MainActivity main = App.mainScreen();
        String mobile = String.valueOf(9000000000L + System.currentTimeMillis() % 1000000000L);
        String name = "Asha & Sons+ " + mobile;
        submit(open(main), name, "Lake Road", mobile, "4321");
        assertEquals(AppConstants.activationAcceptedMessage, App.awaitDialog());

        DownlineActivity downline = App.open(main, R.id.btn_downline, DownlineActivity.class);
        ListView list = downline.findViewById(R.id.down_list);
        App.await("the new member in the downline list", () -> rows(list).contains(name + " (M"));
    }

    @Test
    public void fieldErrorsThenRefusedActivationIsReported() throws Exception {
        AddNewUserActivity screen = open(App.mainScreen());
        submit(screen, "", "", "", "");
        assertEquals(AppConstants.enterUsernameMessage, App.error(screen, R.id.edt_name));
        submit(screen, "Asha", "", "", "");
        assertEquals(AppConstants.enterAddressMessage, App.error(screen, R.id.edt_address));
        submit(screen, "Asha", "Hill Road", "981234", "");
        assertEquals(AppConstants.enterMobileMessage, App.error(screen, R.id.edt_mobileno));
        submit(screen, "Asha", "Hill Road", "9812345679", "");
        assertEquals(AppConstants.enterPinMessage, App.error(screen, R.id.edt_pin));
        assertNull(App.dialogText());

        submit(screen, "Asha", "Hill Road", "9812345671", "5555"); // Ravi Kumar's number is taken
        assertEquals(AppConstants.activationNotAcceptedMessage, App.awaitDialog());

        App.click(screen, R.id.btnCancel);
        assertEquals("", ((TextView) screen.findViewById(R.id.edt_name)).getText().toString());
        assertNull(App.error(screen, R.id.edt_pin));

        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        submit(screen, "Asha", "Hill Road", "9812345679", "5555");
        assertEquals(AppConstants.noInternetMessage, ShadowToast.getTextOfLatestToast());
    }
}
