/*
 * The top-level JSON shape of the downline reply: a Status string and a Data array of
 * DownlineMember entries, filled by Gson.
 */
package com.zaldatra.downline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for the Downline request
 */
public class DownlineResponse {

    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Data")
    private List<DownlineMember> data = null;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The data
     */
    public List<DownlineMember> getData() {
        return data;
    }

}
