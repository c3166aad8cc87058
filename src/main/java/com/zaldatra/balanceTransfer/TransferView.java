/*
 * Form and display operations the TransferPresenter needs from the transfer screen: reading the
 * member id, amount and pin, and showing history, suggestions, dialogs, errors and the offline
 * notice.
 */
package com.zaldatra.balanceTransfer;

import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.downline.DownlineMember;

import java.util.ArrayList;
import java.util.List;

/*THIS IS A BALANCE to BALANCE TRANSFER INTERFACE*/
public interface TransferView {
    void showDialog(String message);
    void showLastFive(ArrayList<HistoryItem> adapter);
    void showDownline(List<DownlineMember> downlineMembers);
    void showNoInternet();
    void clearForm();
    String getMemberId();
    String getAmount();
    String getPin();
    void showError();
}
