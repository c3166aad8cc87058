/*
 * Screen operations the ReversePresenter drives: reading member id, amount and pin from the form,
 * and showing history, suggestions, dialogs, errors and the offline notice.
 */
package com.zaldatra.balanceReverse;

import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.downline.DownlineMember;

import java.util.ArrayList;
import java.util.List;

public interface ReverseView {
    void showDialog(String message);
    void showLastFive(ArrayList<HistoryItem> adapter);
    void showDownline(List<DownlineMember> downlineMembers);
    void showNoInternet();
    void clearForm();
    String getMemberId();
    void showError();
    String getAmount();
    String getPin();
    void showFailure();
}
