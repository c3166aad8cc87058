/*
 * Single hook through which FetchTicketsTask delivers the ticket list, or null on any failure.
 */
package com.zaldatra.ticketReport;

import java.util.List;

public interface TicketReportCallback {

	void onTicketsLoaded(List<TicketItem> tickets);

}
