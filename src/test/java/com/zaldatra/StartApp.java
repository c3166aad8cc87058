/*
 * Launches the app from its launcher activity and follows the splash screen to the start screen.
 * Along the way it prints the class of each screen reached, along with the three button labels
 * read from the start screen's public button fields.
 */
package com.zaldatra;

import android.app.Activity;
import android.widget.Button;

import com.zaldatra.startActivity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: run-app.sh runs it to start the app from its launcher activity, as the host does,
 * and prints the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = App.launch();
        System.out.println("Opened " + splash.getClass().getSimpleName());
        StartActivity start = App.follow(splash, StartActivity.class);
        System.out.println("Opened " + start.getClass().getSimpleName() + " with buttons: "
                + start.smsButton.getText() + ", " + start.gprsButton.getText() + ", "
                + start.updateButton.getText());
    }
}
