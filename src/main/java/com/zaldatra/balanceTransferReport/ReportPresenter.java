/*
 * Connects the activity and the background task: it reads the type and date from the view, starts
 * a task with itself as callback, and maps the results onto the view's display methods.
 */
package com.zaldatra.balanceTransferReport;

import android.util.Log;

import com.zaldatra.response.Transaction;

import java.util.List;

public class ReportPresenter implements ReportCallback {

    ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;
    }

    public void showNoInternet() {

        view.showNoInternet();
    }

    @Override
    public void onReportReceived(List<Transaction> data) {

        if (data.contains("Data not found".toLowerCase()) || data.contains("Invalid user".toLowerCase())) {

            view.showNoData();
        } else {

            view.showReport(data);
        }

    }

    public void fetchReport() {

        String type = view.getType();
        String date = view.getDate();

        BalanceTransferReportTask reportTask = new BalanceTransferReportTask();
        // The listener is set before execute so that parseReport can reach it.
        reportTask.listener = this;
        reportTask.execute(type, date);

        Log.i("Type", type);
        Log.i("daycode", date);

    }

    @Override
    public void onReportFailed(List<Transaction> data) {

        view.showError();
    }
}
