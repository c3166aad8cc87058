/*
 * Gson target for a reply whose "Balance" value is kept as text.
 */
package com.zaldatra.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    @Expose
    @SerializedName("Balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
