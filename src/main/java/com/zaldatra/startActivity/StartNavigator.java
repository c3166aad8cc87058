/*
 * Actions the start screen forwards to its presenter, one for each user event.
 */
package com.zaldatra.startActivity;

public interface StartNavigator {
    void openLogin();
    void openSms();
    void onBack();
    void showNoInternet();
}
