/*
 * Connects the reverse screen's ReverseView to its background tasks. loadLastFive, loadDownline
 * and submitReverse each create a new task, set this presenter as its listener and execute it, and
 * the task later calls back on the UI thread. The callbacks turn results into view calls: history
 * items for the list, downline members for suggestions, and dialogs for outcomes.
 */
package com.zaldatra.balanceReverse;

import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.downline.DownlineMember;
import com.zaldatra.response.LastFiveItem;

import java.util.ArrayList;
import java.util.List;

public class ReversePresenter implements ReverseResultListener {

    ReverseView view;

    public ReversePresenter(ReverseView view) {
        this.view = view;
    }


    public void loadLastFive() {
        LastFiveTask task = new LastFiveTask();
        task.listener = this;
        task.execute();
    }

    public void loadDownline() {
        DownlineFetchTask downlineTask = new DownlineFetchTask();
        downlineTask.callback = this;
        downlineTask.execute();
    }

    public void submitReverse() {
        String memId = view.getMemberId();
        String amount = view.getAmount();
        // The three view values are read on the UI thread before the task starts. They are passed
        // in the order the task reads them: member id, amount, pin.
        String pin = view.getPin();
        ReverseBalanceTask reverseTask = new ReverseBalanceTask();
        reverseTask.callback = this;
        reverseTask.execute(memId,amount,pin);
    }

    @Override
    public void onReverseError(String result) {
        view.showError();
    }

    @Override
    public void onReverseResult(String result) {

        // These are exact matches only, so any other text, however it is worded, appears in the
        // success dialog and clears the form. Exceptions thrown by the view are swallowed.
        if (result.equals("Invalid user") || result.equals("No record found") || result.equals("")) {
            view.showFailure();
        }

        else {
            try {
                view.showDialog(result);
               view.clearForm();
            }
            catch (Exception ex) {
            }

        }

    }

    @Override
    public void onDownlineLoaded(List<DownlineMember> downlineMembers) {
        view.showDownline(downlineMembers);
    }




    @Override
    public void onLastFiveLoaded(List<LastFiveItem> items) {
        // Each item becomes a HistoryItem built from its doc and message, in the server's order. A
        // null list throws here.
        final ArrayList<HistoryItem> historyItems = new ArrayList<>();
        historyItems.clear();
        for (LastFiveItem item : items)
            historyItems.add(new HistoryItem(item.getDoc(), item.getMessage()));

        view.showLastFive(historyItems);
    }

    public void onNoInternet() {
        view.showNoInternet();
    }

    public void onClear() {
        view.clearForm();
    }
}
