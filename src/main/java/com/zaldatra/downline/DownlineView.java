/*
 * Calls DownlinePresenter makes on the downline screen, implemented by DownlineActivity.
 */
package com.zaldatra.downline;

import java.util.List;

public interface DownlineView {

    void showList(List<DownlineMember> members);
    void showNoDataDialog();
    void showNoInternetMessage();
    void showErrorMessage();
}
