/*
 * Connects a TransferView to the transfer screen's background tasks. Each load or submit creates a
 * new task, sets this presenter as its listener and executes it. The task later calls one of the
 * TransferResultListener methods here on the UI thread, and those callbacks turn results into view
 * calls, so the view never touches a task directly.
 */
package com.zaldatra.balanceTransfer;

import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.downline.DownlineMember;
import com.zaldatra.response.LastFiveItem;
import com.zaldatra.response.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

/*PRESENTER HAS THE FORM MAPPING WITH VIEW IN UI*/
public class TransferPresenter implements  TransferResultListener {

    TransferView view;
    ArrayList<ResponseMessage> suggestions = new ArrayList<>();

    public TransferPresenter(TransferView view) {
        this.view = view;
    }

    /*This method is responsible for loading the last five reports,
    it is called from the views*/
    public void loadLastFive() {
        LastFiveTask lastFiveTask = new LastFiveTask();
        lastFiveTask.listener = this;
        lastFiveTask.execute();
    }


    /* This method receives the transfer result through the interface,
    the view is updated from the presenter and it responds accordingly*/

    @Override
    public void onTransferResult(String result) {
        String message = result.toString();
        // This is a substring match, so a status such as "Error: Invalid user" also shows the
        // error dialog. Any other text appears in the success dialog and clears the form, and
        // exceptions from the view are swallowed.
        if (result.contains("Invalid user") || result.contains("No record found")) {
            view.showError();
        }
        else {
            try {
                view.showDialog(message);
                view.clearForm();
            } catch (Exception ex) {
            }
        }
    }

    //This method used for listing out items within the last five recharge updates in the form
    @Override
    public void onLastFiveLoaded(List<LastFiveItem> items) {
        // Items keep the server's order, and each becomes a HistoryItem built from its doc and
        // message. A null list throws here.
        final ArrayList<HistoryItem> historyItems = new ArrayList<>();
        historyItems.clear();
        for (LastFiveItem item : items)
            historyItems.add(new HistoryItem(item.getDoc(), item.getMessage()));
        view.showLastFive(historyItems);
    }


    //Downline fetch task is started here, its results come back through the interface

    public void loadDownline() {
        DownlineFetchTask downlineFetchTask = new DownlineFetchTask();
        downlineFetchTask.listener = this;
        downlineFetchTask.execute();
    }

    @Override
    public void onTransferError(String message) {
        // The message is ignored, so every failure shows the same dialog, whether it carried a
        // status or a raw body.
        view.showError();  // shows the error dialog
    }

    @Override
    public void onDownlineLoaded(List<DownlineMember> downlineMembers) {
        view.showDownline(downlineMembers);  // tells the view to show the downline data
    }


   //This method is responsible for buffering the request of balance transfer from the client,
    /*it first obtains the three entries of memId, the amount to be sent and the secret pin of balance which
    needs to be sent to the server, then forwards this into a TransferTask class*/
    public void submitTransfer() {
        String memId = view.getMemberId();
        String amount = view.getAmount();
        String pin = view.getPin();


        TransferTask balanceTransferTask = new TransferTask();
        balanceTransferTask.callback = this;
        // Arguments go in the order the task reads them: member id, amount, pin. The amount is
        // whatever getAmount returns, which on the transfer screen is the computed final amount.
        balanceTransferTask.execute(memId,amount,pin);
    }


    /*These are loopback methods which return out the calls that
    there is no internet and the data is cleared out respectively*/

    public void onNoInternet() {
        view.showNoInternet();
    }

    public void onClear() {
        view.clearForm();
    }
}
