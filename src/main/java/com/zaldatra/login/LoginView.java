/*
 * Lets the login presenter read the login and forgot-password fields and report errors, messages
 * and navigation without holding Android views.
 */
package com.zaldatra.login;

/**
 * What the login presenter asks of the login screen.
 */
public interface LoginView {
    void clearFields();

    void showError(String error);

    void openMain();

    void showMessage(String response);

    String getUsername();

    void showMemberIdError();

    String getPassword();

    void showMobileError();

    String getMemberId();

    String getMobileNo();

    void clearInputs();

    void showUsernameError();

    void showPasswordError();

    void showLoginFailure();

    void showForgotDialog();

    void showForgotFailure();
}
