package com.zaldatra.balanceReverse;

import com.zaldatra.downline.DownlineMember;
import com.zaldatra.response.DocumentItem;

import java.util.List;

public interface ReverseResultListener {
    void onReverseResult(String result);
    void onLastFiveLoaded(List<DocumentItem> items);
    void onReverseError(String data);
    void onDownlineLoaded(List<DownlineMember> downlineMembers);
}
