/*
 * Connects TicketReportView to FetchTicketsTask. loadTickets starts one task per call with this
 * presenter as its listener, and onTicketsLoaded chooses between the list and the error alert.
 */
package com.zaldatra.ticketReport;

import java.util.List;

public class TicketReportPresenter implements TicketReportCallback {

    TicketReportView view ;
    public TicketReportPresenter(TicketReportView view) {
        this.view = view;
    }

    public void loadTickets() {
       // A new task on each call, since an AsyncTask can be executed only once.
       FetchTicketsTask task = new FetchTicketsTask();
        task.listener = this;
        task.execute();
    }

    @Override
    public void onTicketsLoaded(List<TicketItem> tickets) {
        // null: FetchTicketsTask got no ticket list (failed request, unreadable reply or an error status)
        if (tickets == null || tickets.contains("Invalid user") || tickets.contains("Data not available")) {
            view.showErrorAlert();
        }else{
            view.showTickets(tickets);
        }
    }

    public void showFetchError() {
        view.showToast();
    }
}
