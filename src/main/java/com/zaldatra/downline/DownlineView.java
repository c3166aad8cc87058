package com.zaldatra.downline;

import java.util.List;

public interface DownlineView {

    void showList(List<DownlineMember> members);
    void showSearchError();
    void showEmptyMessage();
    void showErrorMessage();
}
