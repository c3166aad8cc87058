/*
 * Gson target holding only the reply's "Status" text; if that key is absent, it stays null.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    public String getStatus() {
        return status;
    }

}
