package com.zaldatra.addNotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notification response class
 */
public class NotificationResponse {
    /**
     * Filled by Gson from the JSON key "Status"; stays null when the key is absent.
     */
    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * Get status value from the response
     */
    public String getStatus() {
        return status;
    }
}
