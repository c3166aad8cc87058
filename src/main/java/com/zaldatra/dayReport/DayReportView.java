/*
 * Calls the presenter makes on the day report screen; DayReportActivity implements all of them.
 */
package com.zaldatra.dayReport;

import java.util.Calendar;
import java.util.List;

/**
 * View for the day report activity
 */
public interface DayReportView {

    void showReport(List<DayReportItem> items);
    void showDateError();
    Calendar showDatePicker();
    void showServerError();
    void showNoDataDialog();
    String getSelectedDate();
}
