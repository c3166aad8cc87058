package com.zaldatra.sms;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldatra.App;
import com.zaldatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSTest {

    @Test
    public void smsButtonOpensScreenShowingItsLayout() throws Exception {
        SMSActivity sms = App.open(App.startScreen(), R.id.btn_sms, SMSActivity.class);
        ViewGroup content = sms.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        LinearLayout shown = (LinearLayout) content.getChildAt(0);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(sms).inflate(R.layout.activity_sms, null);
        assertEquals(layout.getOrientation(), shown.getOrientation());
        assertEquals(layout.getChildCount(), shown.getChildCount());
    }
}
