/*
 * Screen side of the report flow: what the presenter can display, and the two selection codes it
 * reads before starting a fetch.
 */
package com.zaldatra.purchaseReport;

import java.util.List;

public interface ReportView {
    void showToast();

    void showError(String errorMessage);

    void showReport(List<TransactionRow> rows);

    String getType();

    String getDay();
}
