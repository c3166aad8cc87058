/*
 * One row of the statement reply. Gson fills it from the JSON keys named in each SerializedName,
 * and the rest of the code reads it only through getters.
 */
package com.zaldatra.statmentReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportRow {
	/**
	 * The presenter scans this text for server messages that mean there is no data.
	 */
	@Expose
	@SerializedName("Status")
	private String status;
	@Expose
	@SerializedName("Date Time")
	private String dateTime;
	@Expose
	@SerializedName("Member Name")
	private String memberName;
	@Expose
	@SerializedName("OPERATOR_NAME")
	private String operatorName;
	@Expose
	@SerializedName("Tujuan")
	private String destination;
	@Expose
	@SerializedName("SN")
	private String serialNumber;
	/**
	 * Amount and commission stay as the strings received; nothing here parses them as numbers.
	 */
	@Expose
	@SerializedName("Amount")
	private String amount;
	@Expose
	@SerializedName("Commision")
	private String commission;
	@Expose
	@SerializedName("Remarks")
	private String remarks;
	
	public String getStatus() {
		return status;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public String getDestination() {
		return destination;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getAmount() {
		return amount;
	}

	public String getCommission() {
		return commission;
	}

	public String getRemarks() {
		return remarks;
	}

}
