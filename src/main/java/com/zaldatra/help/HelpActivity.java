/*
 * Shows the help screen and turns its phone and email text views into actions: tapping the number
 * places a call and tapping the address opens an email composer. Both handlers read the text the
 * view shows at tap time, so whatever the layout displays is what gets dialled or addressed. A
 * call is placed only when the phone-call permission is already granted, and nothing in this
 * screen requests it. Email goes through a system chooser, and a short toast appears if launching
 * it fails.
 */
package com.zaldatra.help;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;

public class HelpActivity extends AppCompatActivity {
    Context context=this;
    TextView phoneText,emailText;
    AppConstants appStrings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
       getSupportActionBar().hide();

        phoneText=(TextView)findViewById(R.id.textPhoneNumber);
        emailText=(TextView)findViewById(R.id.txtemail);

        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the call URI by putting appStrings.telephoneUriPrefix in front of the
                // trimmed number. For example, a view showing " 12345 " gives that prefix followed
                // by 12345.
                Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse(appStrings.telephoneUriPrefix
                                + phoneText.getText().toString().trim()));
                // ACTION_CALL dials with no confirmation step and needs CALL_PHONE, so the call
                // starts only when the permission is already granted. Otherwise the tap does
                // nothing.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(HelpActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(phoneIntent);
                }
            }
        });
        phoneText=(TextView)findViewById(R.id.textPhoneNumber);
        phoneText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {/*make intent to call phone number*/
                Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse(appStrings.telephoneUriPrefix
                                + phoneText.getText().toString().trim()));
                if (android.support.v4.content.ContextCompat.checkSelfPermission(HelpActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(phoneIntent);
                }
            }
        });

        emailText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				/*email intent*/
                Intent sendingMail=new Intent(Intent.ACTION_SEND);
                sendingMail.setType("text/plain");
                // EXTRA_EMAIL expects an array of recipients, so the one displayed address is
                // wrapped in a one-element array. It is not trimmed, unlike the phone number.
                sendingMail.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { emailText.getText().toString() });
                sendingMail.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        appStrings.emailSubject);
                sendingMail.putExtra(android.content.Intent.EXTRA_TEXT,
                        appStrings.emailBody);
                // An ActivityNotFoundException from launching the chooser is caught, so the tap
                // ends in a short toast instead of crashing the screen.
                try {
                    startActivity(Intent.createChooser(sendingMail,
                            appStrings.sendMailChooserTitle));
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(context,
                            appStrings.noEmailClientMessage,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
