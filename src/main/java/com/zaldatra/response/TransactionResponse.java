/*
 * Reply carrying a status text and a list of Transaction entries.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResponse {

    @Expose
    @SerializedName("Status")
    private String status;
    /**
     * Starts null and stays null when "Data" is missing; otherwise Gson builds the list from a
     * JSON array.
     */
    @Expose
    @SerializedName("Data")
    private List<Transaction> data = null;

    public String getStatus() {
        return status;
    }

}
