/*
 * Presenter contract for the login screen. The activity forwards button actions through the first
 * methods, and PasswordResetTask reports back through showResetSuccess and showResetFailure.
 */
package com.zaldatra.login;

import com.zaldatra.response.StatusResponse;

public interface LoginPresenter {
    /*presenter login submit method*/
    void submitLogin();
    /*presenter forgot dialog method*/
    void openForgotDialog();
    /*
    * presenter forgot password submit method
    * */
    void submitForgotPassword();
    /*
    * presenter reset cancel method*/
    void clearFields();
    /*
    * presenter login response method
    * */
    void showResponse(LoginResponse response);

    /**
     * Called from the activity's clear-button click, so the presenter decides when the main screen
     * opens.
     */
    void openMain();

    /*
    * show reset success method
    * */
    void showResetSuccess( StatusResponse response);
    /*
    * show reset refused or failed method
    * */
    void showResetFailure();
    /*
    * show message method
    * */
    void showMessage(String message);
}
