/*
 * Top-level shape of the ticket report reply as Gson reads it. Status is checked by
 * FetchTicketsTask, and Data holds the TicketItem rows or stays null when the reply has none.
 */
package com.zaldatra.ticketReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketReportResponse {

@SerializedName("Status")
@Expose
private String status;
@SerializedName("Data")
@Expose
private List<TicketItem> data = null;

public String getStatus() {
return status;
}

public List<TicketItem> getData() {
return data;
}

}
