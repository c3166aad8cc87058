/*
 * Lets the add-notification presenter read the text and report each outcome without touching
 * Android views.
 */
package com.zaldatra.addNotification;

/**
 * What the add-notification presenter asks of its screen.
 */
public interface AddNotificationView {
    void showSuccess(String message);

    void showError(String message);

    void showNoInternet();

    void showEmptyError();

    String getNotificationText();

    void showFailure();

    void showToast();

    void clearInput();
}
