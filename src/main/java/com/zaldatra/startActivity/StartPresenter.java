/*
 * Relays each start-screen action to the StartView it was built with and adds no logic; back
 * presses are accepted and ignored.
 */
package com.zaldatra.startActivity;

public class StartPresenter implements StartNavigator {

    private StartView view;

    public StartPresenter(StartView view) {
        this.view = view;
    }

    @Override
    public void openLogin() {
        view.openLogin();
    }

    @Override
    public void openSms() {
        view.openSms();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void showNoInternet() {
        view.showNoInternet();
    }
}
