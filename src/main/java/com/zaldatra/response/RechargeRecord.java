/*
 * One entry of recharge history, mapped by Gson from the same JSON keys as RechargeReceipt. Fields
 * are set only by reflection, and absent keys stay null.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargeRecord {

    @Expose
    @SerializedName("Operator")
    private String operator;
    @Expose
    @SerializedName("DateTime")
    private String dateTime;
    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("MemberID")
    private String memberId;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("PreviousBalance")
    private String previousBalance;
    /**
     * A numeric JSON amount like 99.5 arrives as the string "99.5"; callers must parse it
     * themselves.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;

    public String getOperator() {
        return operator;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getStatus() {
        return status;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    public String getAmount() {
        return amount;
    }

}
