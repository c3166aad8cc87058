/*
 * Gson fills status and data from the Status and Data keys; data stays null when Data is absent,
 * which MainActivity checks before joining.
 */
package com.zaldatra.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of AddNotification.asmx/ShowNotification: the status and the notification texts.
 */
public class NotificationResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Data")
    private List<String> data;

    public String getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
