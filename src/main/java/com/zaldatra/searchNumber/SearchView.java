/*
 * Screen operations the search presenter calls: read the number, and show errors, a no-network
 * notice or results.
 */
package com.zaldatra.searchNumber;

import com.zaldatra.response.RechargeReceipt;

import java.util.List;

public interface SearchView
{
    void showEmptyNumberError();

     String getMobileNumber();

     void showNoNetwork();


    void showError(SearchResponse searchResponse);

    void showResults(List<RechargeReceipt> receipts);
}
