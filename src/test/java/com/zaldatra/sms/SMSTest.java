package com.zaldatra.sms;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldatra.App;
import com.zaldatra.R;
import com.zaldatra.startActivity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSTest {

    @Test
    public void smsButtonOpensScreenShowingItsLayout() throws Exception {
        StartActivity start = App.startScreen();
        App.click(start, R.id.btn_sms);
        SMSActivity sms = App.follow(start, SMSActivity.class);
        ViewGroup content = sms.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        LinearLayout shown = (LinearLayout) content.getChildAt(0);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(sms).inflate(R.layout.activity_sms, null);
        assertEquals(layout.getOrientation(), shown.getOrientation());
        assertEquals(layout.getChildCount(), shown.getChildCount());
    }
}
