/*
 * Connects the day report screen to DayReportTask. It checks that a date was chosen, starts the
 * task, and turns the task's callback into calls on the view.
 */
package com.zaldatra.dayReport;

import android.util.Log;

import java.util.List;

/**
 * Presenter for the day report activity
 */
public class DayReportPresenter implements ReportCallback {

    DayReportView view;

    public DayReportPresenter(DayReportView dayReportView){
        view = dayReportView;
    }

    public void onSearchClicked(){
        String date = view.getSelectedDate();
        // An empty date stops the search and marks the field instead of sending a request.
        if(date.isEmpty()){
            view.showDateError();
        }else{
            requestReport();
        }
    }

    public void onDateClicked(){
        view.showDatePicker();
    }

    public void requestReport(){
        String date = view.getSelectedDate();
        DayReportTask task = new DayReportTask();
        // Set before execute, because the task calls back through this field when it finishes.
        task.callback = this;
        task.execute(date);
        Log.e("sendDate", date);
    }

    @Override
    public void showReport(List<DayReportItem> dayReportItems) {

        // Each row is checked in turn: a Status containing "Data not found" opens the no-data
        // dialog, otherwise the whole list is given to the view, so three ordinary rows set the
        // adapter three times, and an empty list changes nothing.
        for (DayReportItem item : dayReportItems) {
            try {
                if (item.getStatus().contains("Data not found")) {
                    view.showNoDataDialog();
                } else {
                    view.showReport(dayReportItems);
                }
            } catch (Exception e) {
                // A row with a null Status throws here and ends in the no-data dialog.
                view.showNoDataDialog();
            }
        }

    }

    @Override
    public void showError(List<DayReportItem> reports) {
        view.showServerError();
    }
}
