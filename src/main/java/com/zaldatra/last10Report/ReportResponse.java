package com.zaldatra.last10Report;

import com.zaldatra.response.RechargeRecord;

import java.util.List;

public class ReportResponse {
    @com.a.a.a.b(a = "Status")
    @com.a.a.a.a
    private String status;
    @com.a.a.a.b(a = "Data")
    @com.a.a.a.a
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
