/*
 * Lets the change-password presenter read the three password fields, then report field errors, a
 * mismatch and server outcomes through dialogs, a toast and clearing.
 */
package com.zaldatra.changePassword;

/**
 * What the change-password presenter asks of its screen.
 */
public interface ChangePasswordView {
    void showSuccessDialog(String messageToShow);

    void showErrorDialog(String serverMessage);

    void showWarningDialog(String emptyMessage);

    void showInfoDialog(String infoMessage);

    String getOldPassword();

    String getNewPassword();

    String getConfirmPassword();

    void showOldPasswordError();

    void showNewPasswordError();

    void showConfirmPasswordError();

    void showPasswordMismatchError();

    void showToast();

    void clearFields();
}
