/*
 * Shows a splash layout, then a background thread waits in half-second steps up to the splash
 * time. It then opens the start screen and finishes this activity, so Back does not return to the
 * splash.
 */
package com.zaldatra.splashScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldatra.R;
import com.zaldatra.startActivity.StartActivity;

public class SplashScreenActivity extends Activity{

     /**
      * While true, each 500 ms sleep counts toward the splash time.
      */
     protected boolean _active = true;
     /**
      * Total wait in milliseconds; 3000 means six 500 ms sleeps before moving on.
      */
     protected int _splashTime = 3000;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_splash_screen);

          Thread splashThread = new Thread() {
               @Override
               public void run() {
                    try {
                         int waited = 0;
                         while (_active && (waited < _splashTime)) {
                              sleep(500);
                              if (_active) {
                                   waited += 500;
                              }
                         }
                    } catch (Exception e) {
                    } finally {

                         // Placed in finally so the start screen still opens if the sleep is
                         // interrupted.
                         startActivity(new Intent(SplashScreenActivity.this, StartActivity.class));
                         finish();
                    }
               }
          };
          splashThread.start();
     }

}
