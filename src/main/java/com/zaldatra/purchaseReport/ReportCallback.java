/*
 * Receives the outcome of a purchase report fetch: the decoded rows on success, or a message on
 * failure.
 */
package com.zaldatra.purchaseReport;

import java.util.List;

public interface ReportCallback {
    void onError(String message);

    void onReport(List<TransactionRow> rows);
}
