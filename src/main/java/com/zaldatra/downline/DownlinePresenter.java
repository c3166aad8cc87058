/*
 * Starts DownlineTask with itself as the callback and maps the outcome onto the view. A usable
 * list is shown, while empty lists and view failures become the no-data dialog.
 */
package com.zaldatra.downline;

import java.util.List;

public class DownlinePresenter implements DownlineCallback {

    DownlineView view;
    public DownlinePresenter(DownlineView downlineView){
        view = downlineView;
    }

    public void loadDownline(){
        DownlineTask request = new DownlineTask();
        request.callback = this;
        request.execute();
    }

    @Override
    public void onSuccess(List<DownlineMember> downlineMembers) {

        // An empty list goes straight to the no-data dialog.
        if (!downlineMembers.isEmpty() && !downlineMembers.contains("Invalid user") && !downlineMembers.contains("No record found"))
            try {
                view.showList(downlineMembers);
            } catch (Exception e) {
                // An exception while the view builds the list is turned into the no-data dialog.
                view.showNoDataDialog();
            }
        else   view.showNoDataDialog();
    }

    @Override
    public void onError(String content) {
        view.showErrorMessage();
    }

    public void onNoInternet(){
        view.showNoInternetMessage();
    }


}
