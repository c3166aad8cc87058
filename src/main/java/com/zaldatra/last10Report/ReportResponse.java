/*
 * Gson model for the report reply. The JSON keys Status and Data map onto status and the list of
 * RechargeRecord entries, which only the getters expose.
 */
package com.zaldatra.last10Report;

import com.zaldatra.response.RechargeRecord;

import java.util.List;

public class ReportResponse {
    @com.google.gson.annotations.SerializedName("Status")
    @com.google.gson.annotations.Expose
    private String status;
    @com.google.gson.annotations.SerializedName("Data")
    @com.google.gson.annotations.Expose
    private List<RechargeRecord> data = null;

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @return
     *     The data
     */
    public List<RechargeRecord> getData() {
        return data;
    }

}
