/*
 * Mediates between the search screen and SearchNumberTask. The activity calls the on... methods
 * and searchMobile, and the task's callbacks are forwarded to the matching SearchView display
 * method.
 */
package com.zaldatra.searchNumber;

import com.zaldatra.response.RechargeReceipt;

import java.util.List;

public class SearchPresenter implements SearchCallback
{
    SearchView view;
    public SearchPresenter(SearchView view)
    {
        this.view=view;
    }

    @Override
    public void onSearchSuccess(List<RechargeReceipt> receipts) {
        view.showResults(receipts);
    }

    @Override
    public void onSearchFailed(SearchResponse searchResponse) {
        view.showError(searchResponse);
    }

    public void onEmptyNumber() {
        view.showEmptyNumberError();
    }

    /**
     * A new task is made for each search, since an AsyncTask instance can run only once.
     */
    public void searchMobile() {
       String mobileNumber= view.getMobileNumber();
        SearchNumberTask task = new SearchNumberTask();
        task.listener=this;
        task.execute(mobileNumber);
    }

    public void onNoNetwork()
    {
        view.showNoNetwork();
    }
}
