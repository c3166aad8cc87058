/*
 * Receives the task's parsed outcome; the presenter implements it to update the view.
 */
package com.zaldatra.balanceTransferReport;

import com.zaldatra.response.Transaction;

import java.util.List;

public interface ReportCallback {

    void onReportReceived(List<Transaction> data);
    void onReportFailed(List<Transaction> data);
}
