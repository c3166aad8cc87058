/*
 * Status reply that Gson fills through the no-argument constructor; the one-argument constructor
 * lets code build one with a given status.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusCheckResponse {
    @Expose
    @SerializedName("Status")
    private String status;

    public StatusCheckResponse() {
    }

    public StatusCheckResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
