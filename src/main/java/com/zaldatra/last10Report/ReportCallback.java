/*
 * Callback through which ReportTask hands back its parsed record list, or null on any failure, on
 * the UI thread.
 */
package com.zaldatra.last10Report;

import com.zaldatra.response.RechargeRecord;

import java.util.List;

public interface ReportCallback {
    /*on report received
     * @param reports
     */
    void onReportReceived(List<RechargeRecord> reports);
}
