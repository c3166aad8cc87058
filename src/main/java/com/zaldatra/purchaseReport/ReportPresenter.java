/*
 * Links the report screen to the fetch task. It reads the chosen type and day from the view,
 * starts a ReportFetchTask with itself as callback, and forwards the task's rows or errors back to
 * the view.
 */
package com.zaldatra.purchaseReport;

import android.util.Log;

import java.util.List;

public class ReportPresenter implements ReportCallback {

    ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;

    }

    public void showToast() {
        view.showToast();
    }

    @Override
    public void onError(String message) {
        view.showError(message);
    }

    @Override
    public void onReport(List<TransactionRow> rows) {
        view.showReport(rows);

    }

    public void loadReport() {
        String type = view.getType();
        String day = view.getDay();
        ReportFetchTask task = new ReportFetchTask();
        task.callback = this;
        // A fresh task is created on every load, because an AsyncTask instance can be executed
        // only once.
        task.execute(type, day);
        Log.i("Type", type);
        Log.i("daycode", day);
    }

}
