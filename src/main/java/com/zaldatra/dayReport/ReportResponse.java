/*
 * The top-level JSON shape of the day report reply: a Status string and a Data array of
 * DayReportItem rows, filled by Gson.
 */
package com.zaldatra.dayReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportResponse {

    /**
     * Report fetch response
     */
    @Expose
    @SerializedName("Status")
    private String status;
    /**
     * Stays null when the reply has no Data key, and callbacks receive that null as-is.
     */
    @Expose
    @SerializedName("Data")
    private List<DayReportItem> data = null;

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The data
     */
    public List<DayReportItem> getData() {
        return data;
    }

}
