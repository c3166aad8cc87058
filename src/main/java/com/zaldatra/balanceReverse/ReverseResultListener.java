/*
 * Callbacks that a reverse screen's tasks use to hand back a transfer status, history items,
 * downline members or an error text.
 */
package com.zaldatra.balanceReverse;

import com.zaldatra.downline.DownlineMember;
import com.zaldatra.response.LastFiveItem;

import java.util.List;

public interface ReverseResultListener {
    void onReverseResult(String result);
    void onLastFiveLoaded(List<LastFiveItem> items);
    void onReverseError(String data);
    void onDownlineLoaded(List<DownlineMember> downlineMembers);
}
