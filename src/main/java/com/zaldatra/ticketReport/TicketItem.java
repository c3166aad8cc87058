/*
 * Holds one ticket row as Gson maps it from the report JSON, with each field bound to the key in
 * its SerializedName annotation. All values, Amount and DOC included, stay as the raw strings the
 * server sent, and only Gson fills them.
 */
package com.zaldatra.ticketReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketItem {

@SerializedName("MemberID")
@Expose
private String memberId;
@SerializedName("MobileNo")
@Expose
private String mobileNo;
@SerializedName("Network")
@Expose
private String network;
@SerializedName("Amount")
@Expose
private String amount;
@SerializedName("Status")
@Expose
private String status;
@SerializedName("DOC")
@Expose
private String doc;

public String getMemberId() {
return memberId;
}

public String getMobileNo() {
return mobileNo;
}


public String getNetwork() {
return network;
}

public String getAmount() {
return amount;
}

public String getStatus() {
return status;
}

public String getDoc() {
return doc;
}



}
