/*
 * One row of the purchase report, decoded by Gson from an element of the reply's Data array. Each
 * field maps to the JSON key named in its SerializedName. All values are kept as strings, so
 * Credit, Debit and Balance arrive unparsed, and a missing key leaves its field null.
 */
package com.zaldatra.purchaseReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRow {

    public String getTransDate() {
        return transDate;
    }

    public String getHrs() {
        return hrs;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public String getBalance() {
        return balance;
    }

    public String getRemarks() {
        return remarks;
    }

    @Expose
    @SerializedName("TransDate")
    private String transDate;
    @Expose
    @SerializedName("Hrs")
    private String hrs;
    @Expose
    @SerializedName("Credit")
    private String credit;
    @Expose
    @SerializedName("Debit")
    private String debit;
    @Expose
    @SerializedName("Balance")
    private String balance;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

}
