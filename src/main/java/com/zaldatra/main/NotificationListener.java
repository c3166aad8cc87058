/*
 * Lets MainActivity receive the notification results, either an empty result or the parsed list.
 */
package com.zaldatra.main;

/**
 * Receives what NotificationTask loads.
 */
public interface NotificationListener {
    void onEmptyNotifications(String response);

    void onNotificationsLoaded(NotificationResponse response);
}
