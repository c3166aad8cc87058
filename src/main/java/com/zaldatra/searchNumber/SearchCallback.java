/*
 * Receives a number search's outcome: the receipts on success, otherwise the response carrying the
 * failure status.
 */
package com.zaldatra.searchNumber;

import com.zaldatra.response.RechargeReceipt;

import java.util.List;

public interface SearchCallback {
    void onSearchSuccess(List<RechargeReceipt> receipts);

    void onSearchFailed(SearchResponse searchResponse);
}
