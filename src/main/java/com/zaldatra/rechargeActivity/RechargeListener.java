/*
 * Callback contract for recharge results: a status-check result, or the list of recent recharges.
 */
package com.zaldatra.rechargeActivity;

import com.zaldatra.response.LastFiveItem;
import com.zaldatra.response.StatusCheckResponse;

import java.util.List;

public interface RechargeListener {
    public void onStatusReceived(StatusCheckResponse status);
    public void onListReceived(List<LastFiveItem> responseList);
}
