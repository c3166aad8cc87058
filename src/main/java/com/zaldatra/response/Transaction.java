/*
 * One transaction entry as Gson reads it. Every value, dates and money included, stays the raw
 * text of its JSON key, and the getters only return it.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    @Expose
    @SerializedName("TransDate")
    private String transDate;
    @Expose
    @SerializedName("Sender")
    private String sender;
    @Expose
    @SerializedName("Receiver")
    private String receiver;
    /**
     * A numeric JSON amount such as 25.5 becomes "25.5"; nothing is parsed or rounded.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("Balance")
    private String balance;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    public String getTransDate() {
        return transDate;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getRemarks() {
        return remarks;
    }

}
