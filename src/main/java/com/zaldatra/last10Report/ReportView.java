/*
 * Screen-side contract the report presenter drives, with one method per outcome of a report
 * request, all called on the UI thread.
 */
package com.zaldatra.last10Report;

import com.zaldatra.response.RechargeRecord;

import java.util.List;

public interface ReportView {
    /*
    * show message to the user
    * @param response
    * */
    void showMessage(String response);
    /*show last 10 reports
    * @param reports
    * */
    void showReport(List<RechargeRecord> reports);
    /*show message if internet is not available*/
    void showNoInternetMessage();

}
