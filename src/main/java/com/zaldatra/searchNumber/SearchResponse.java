/*
 * Gson model of a search reply: the Status and Data keys map onto the fields below, and Gson uses
 * the no-argument constructor when it builds one.
 */
package com.zaldatra.searchNumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaldatra.response.RechargeReceipt;

import java.util.List;

public class SearchResponse
{
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Data")
    @Expose
    private List<RechargeReceipt> data = null;

    public SearchResponse() {
    }

    /** A reply that carries only a status, for a search that got no readable reply. */
    public SearchResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public List<RechargeReceipt> getData() {
        return data;
    }
}
