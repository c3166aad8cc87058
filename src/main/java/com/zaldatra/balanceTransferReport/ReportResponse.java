/*
 * Holds one server reply as Gson fills it from the JSON keys "Status" and "Data"; data stays null
 * when that key is missing.
 */
package com.zaldatra.balanceTransferReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaldatra.response.Transaction;

import java.util.List;

public class ReportResponse {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Data")
    @Expose
    private List<Transaction> data = null;

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }



    /**
     *
     * @return
     * The data
     */
    public List<Transaction> getData() {
        return data;
    }



}
