/*
 * Screen operations the presenter drives; the activity implements them and supplies the chosen
 * type and date.
 */
package com.zaldatra.balanceTransferReport;

import com.zaldatra.response.Transaction;

import java.util.List;

public interface ReportView {

    void showReport(List<Transaction> data);

    void showNoInternet();

    void showNoData();

    String getType();

    String getDate();

    void showError();
}
