/*
 * Callbacks that the transfer screen's tasks use to report an accepted transfer status, history
 * items, downline members or an error text.
 */
package com.zaldatra.balanceTransfer;

import com.zaldatra.downline.DownlineMember;
import com.zaldatra.response.LastFiveItem;

import java.util.List;

public interface TransferResultListener {
    void onTransferResult(String result);
    void onLastFiveLoaded(List<LastFiveItem> items);
    void onTransferError(String error);
    void onDownlineLoaded(List<DownlineMember> downlineMembers);
}
