/*
 * Screen operations the start presenter calls back into, implemented by the start activity.
 */
package com.zaldatra.startActivity;

public interface StartView {
    void openLogin();
    void openSms();
    void showNoInternet();
}
