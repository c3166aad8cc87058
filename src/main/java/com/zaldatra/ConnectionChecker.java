/*
 * Asks the system connectivity service for the active network and reports true only when one
 * exists and is connected.
 */
package com.zaldatra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection; isConnected and isNetworkAvailable are the
 * same check.
 */
public class ConnectionChecker {

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a device with no active network both give a null
        // info, and either one counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}
