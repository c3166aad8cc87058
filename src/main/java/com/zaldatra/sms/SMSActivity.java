/*
 * Shows the SMS screen by inflating its layout when created, with no state or behaviour beyond
 * that.
 */
package com.zaldatra.sms;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaldatra.R;

public class SMSActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
    }
}
