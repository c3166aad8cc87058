/*
 * Gson model of the report reply. Status decides how ReportFetchTask reacts, and Data holds the
 * rows passed to the view; Data stays null when the reply has no Data key.
 */
package com.zaldatra.purchaseReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportResponse {
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Data")
    private List<TransactionRow> data = null;

    public String getStatus() {
        return status;
    }

    public List<TransactionRow> getData() {
        return data;
    }

}
