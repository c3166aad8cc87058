/*
 * Drives the statement report screen. It checks the date field, starts a ReportFetchTask with
 * itself as the listener, and turns the task's callbacks into view calls.
 */
package com.zaldatra.statmentReport;

import android.util.Log;

import java.util.ArrayList;

public class ReportPresenter implements ReportResultListener{
    ReportView view;
    public ReportPresenter(ReportView view)
    {
        this.view=view;
    }
    public void onSearchClicked() {
        String dateText = view.getDateText();
        // An empty date only shows the field error and sends no request.
        if(dateText.equals("")) {
            view.showDateError();
        } else {
            fetchReport();
        }
    }

    @Override
    public void onError(String msg) {
        view.showFetchError();
    }

    @Override
    public void onSuccess(ArrayList<ReportRow> report) {
        for(ReportRow reportRow:report){
            // If any row's status contains either server message, the no-data dialog is shown; the
            // report list is still set afterwards.
            if(reportRow.getStatus().contains("Invalid user") || reportRow.getStatus().contains("No record found")) {
                view.showNoData();
            }

            else {
                view.showReport(report);
            }
        }
        view.showReport(report);
    }

    public void onDateClicked() {
        view.showDatePicker();
    }
    
    public void fetchReport() {
        String dateText = view.getDateText();
        ReportFetchTask task = new ReportFetchTask();
        task.listener = this;
        // The task runs asynchronously, and its result comes back later on the main thread through
        // onSuccess or onError.
        task.execute(dateText);
        Log.e("sendDate",dateText);
    }

}
