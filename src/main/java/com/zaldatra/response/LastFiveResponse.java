/*
 * Gson target for the last-five reply, holding Status and a Data list of LastFiveItem; data stays
 * null unless the reply has a Data array.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastFiveResponse {

    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Data")
    private List<LastFiveItem> data = null;

    public String getStatus() {
        return status;
    }

    public List<LastFiveItem> getData() {
        return data;
    }
}
