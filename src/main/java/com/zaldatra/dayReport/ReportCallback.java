/*
 * Receives the parsed day report rows, or an error, from DayReportTask.
 */
package com.zaldatra.dayReport;

import java.util.List;

public interface ReportCallback {

    void showReport(List<DayReportItem> reports);
    void showError(List<DayReportItem> reports);
}
