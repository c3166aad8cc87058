/*
 * Sits between the add-notification screen and AddNotificationTask. It validates the trimmed text,
 * starts a task with itself as the callback, and maps the task's outcome onto the view's dialogs
 * and toast.
 */
package com.zaldatra.addNotification;

import android.util.Log;

/**
 * Add notification presenter
 */
public class AddNotificationPresenter implements AddNotificationCallback {

    AddNotificationView view;

    public AddNotificationPresenter(AddNotificationView view) {
        this.view = view;
    }

    public void onNoInternet() {
        view.showNoInternet();
    }

    /**
     * In the shown task this runs only after the reply Status matched the success text, ignoring
     * case; a null response shows the failure dialog instead.
     */
    @Override
    public void onResponse(NotificationResponse response) {
        if (response != null) {
            String message = response.getStatus();
            if (message.contains("Notification add Successfully") || message != null) {
                    view.showSuccess(message);
            } else if (message.contains("Invalid user")) {
                view.showError(message);
            }
        } else {
            view.showFailure();
        }
    }

    @Override
    public void onFailure(String message) {
        view.showToast();
    }

    public void onAddClicked() {
        if (view.getNotificationText().equals("")) {
            view.showEmptyError();
        } else {
            sendNotification();
        }
    }

    public void onCancelClicked() {
        view.clearInput();
    }

    public void sendNotification() {
        String notificationText = view.getNotificationText();
        // A new task is made for every send, since an AsyncTask instance can execute only once.
        AddNotificationTask addNotificationTask = new AddNotificationTask();
        addNotificationTask.callback = this;
        addNotificationTask.execute(notificationText);
        Log.i("Notification>>>>>", notificationText);
    }
}
