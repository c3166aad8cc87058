/*
 * Screen actions the presenter calls: the offline toast, the ticket list and the error alert.
 */
package com.zaldatra.ticketReport;

import java.util.List;

public interface TicketReportView {
	void showToast();
	void showTickets(List<TicketItem> tickets);
	void showErrorAlert();
}
