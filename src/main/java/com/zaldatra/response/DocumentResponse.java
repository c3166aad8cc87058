package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentResponse {

    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Data")
    private List<DocumentItem> data = null;

    public String getStatus() {
        return status;
    }

    public List<DocumentItem> getData() {
        return data;
    }
}
