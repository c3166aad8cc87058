package com.zaldatra.addNotification;

/**
 * Interface for callbacks from add notification task
 */
public interface AddNotificationCallback {
    /**
     * Called from the task's onPostExecute, so on the UI thread, when Status reports success.
     */
    void onResponse(NotificationResponse response);
    /**
     * Receives the server's Status text for any other status, or the failure message when the
     * request fails or its reply does not parse.
     */
    void onFailure(String message);
}
