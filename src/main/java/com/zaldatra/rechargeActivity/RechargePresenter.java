/*
 * Drives the prepaid, DTH and postpaid recharge forms. It picks the screen from the launch extras,
 * validates the active form, and on submit turns the selected operator into a RechargeTask
 * request. The task answers through onStatusReceived, which shows the status, clears the form
 * matching the stored buttonName and reloads recent recharges, whose list is shown via
 * onListReceived. readIntentExtras must run first, because that stored name decides which form is
 * cleared.
 */
package com.zaldatra.rechargeActivity;

import android.os.Bundle;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.adapters.HistoryItem;
import com.zaldatra.response.LastFiveItem;
import com.zaldatra.response.StatusCheckResponse;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter implements RechargeListener {
    RechargeView view;
    RechargeActivity activity;
    ConnectionChecker checker = new ConnectionChecker();
    ArrayList<Operator> operators = new ArrayList<>();
    /**
     * These are static, so the values are shared by every presenter instance and outlive it. Each
     * readIntentExtras call overwrites them.
     */
    static String rechargeType,buttonName;

    public RechargePresenter(RechargeView view,final RechargeActivity activity) {
        this.view = view;
        this.activity = activity;
    }


    /**
     * The parameter order is fixed: RechargeTask reads index 0 as the HLR code, 1 as the amount, 2
     * as the number and 3 as the service ID. Reordering this array changes what is sent.
     */
    private void sendRecharge(String hlr, String amount, String mobileNumber,String serviceId) {
        RechargeTask task = new RechargeTask();
        task.listener = this;
        String[] rechargeParams = new String[]{hlr, amount, mobileNumber,serviceId};
        task.execute(rechargeParams);
    }

    public void clearPrepaidForm() {
        view.clearPrepaidForm();

    }

    @Override
    public void onStatusReceived(StatusCheckResponse response) {
        String status = response.getStatus();
        view.showSweetAlert(status);
        // If readIntentExtras never ran, buttonName is null and this call throws. A value other
        // than the three names clears no form but still reloads the list.
        if (buttonName.equalsIgnoreCase("mobile")) {
            clearPrepaidForm();
        } else if (buttonName.equalsIgnoreCase("dth")) {
            clearDthForm();
        } else if (buttonName.equalsIgnoreCase("postpaid")) {
            clearPostpaidForm();
        }
        loadRecentRecharges();

    }

    @Override
    public void onListReceived(List<LastFiveItem> list) {
        // Only each item's doc and message are kept, and the view gets a newly built list on every
        // call.
        ArrayList<HistoryItem> arrayHistoryItem = new ArrayList<HistoryItem>();
        arrayHistoryItem.clear();
        for (LastFiveItem item : list)
            arrayHistoryItem.add(new HistoryItem(item.getDoc(), item.getMessage()));
        view.showRecentRecharges(arrayHistoryItem);

    }

    public void readIntentExtras() {
        Bundle extras = view.getIntentExtras();
        rechargeType = (extras.getString("type"));
        buttonName=(extras.getString("buttonname"));
        if (buttonName.equalsIgnoreCase("mobile")) {
            view.setupPrepaidScreen();
        } else if (buttonName.equalsIgnoreCase("dth")) {
            view.setupDthScreen();
        } else if (buttonName.equalsIgnoreCase("postpaid")) {
            view.setupPostpaidScreen();
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure: number, then amount, then
     * operator. Example: number "98765" with an empty amount shows only the number error, because
     * the number must be exactly 10 characters. Position 0 is the catalog placeholder, so only a
     * real operator passes.
     */
    public void validateMobileRecharge() {
        String number = view.getPrepaidNumber();
        String amount = view.getPrepaidAmount();
        if (!number.isEmpty() && number.length() == 10) {
            if (amount.isEmpty()) {
                view.showPrepaidAmountError();
            } else {
                if (view.getPrepaidOperatorPosition() > 0) {
                    view.showPrepaidConfirmation();

                } else {
                    view.showPrepaidOperatorError();

                }
            }
        } else {
            view.showPrepaidNumberError();

        }
    }

    public void submitMobileRecharge() {
        String num = view.getPrepaidNumber();
        String amt = view.getPrepaidAmount();
        Operator selectedOperator =view.getPrepaidOperator();
        String hlrCode = selectedOperator.getOperatorCode();
        // The service ID sent is the operator's id, which in OperatorCatalog is its group number,
        // not its spinner position.
        String serviceId=String.valueOf(selectedOperator.getId());
        sendRecharge(hlrCode, amt, num,serviceId);
    }

    /**
     * Registers this presenter as the task's listener before starting it, so results can come back
     * here.
     */
    public void loadRecentRecharges() {

        RecentRechargeTask task = new RecentRechargeTask();
        task.listener = this;
        task.execute();
    }

    public void submitPostpaidRecharge() {
        String number = view.getPostpaidNumber();
        String amount = view.getPostpaidAmount();
        Operator selectedOperator =view.getPostpaidOperator();
        String hlrCode = selectedOperator.getOperatorCode();
        String serviceId=String.valueOf(selectedOperator.getId());
        sendRecharge(hlrCode, amount, number,serviceId);
    }

    public void validatePostpaidRecharge() {
        String number = view.getPostpaidNumber();
        String amount = view.getPostpaidAmount();
        if (!number.isEmpty() && number.length()==10) {
            if (amount.isEmpty()) {
                view.showPostpaidAmountError();

            } else {
                if (view.getPostpaidOperatorPosition() > 0) {
                    view.showPostpaidConfirmation();

                } else {
                    view.showPostpaidOperatorError();

                }
            }
        } else {
            view.showPostpaidNumberError();

        }

    }

    public void clearPostpaidForm() {
        view.clearPostpaidForm();


    }

    public void submitDthRecharge() {
        String number = view.getDthNumber();
        String amount = view.getDthAmount();
        Operator selectedOperator = view.getDthOperator();
        String hlrCode = selectedOperator.getOperatorCode();
        String serviceId=String.valueOf(selectedOperator.getId());
        sendRecharge(hlrCode, amount, number,serviceId);

    }

    public void validateDthRecharge() {
        String number = view.getDthNumber();
        String amount = view.getDthAmount();
        // Unlike the other two forms, a DTH number only has to be non-empty, and its length is not
        // checked.
        if (number.isEmpty()) {
            view.showDthNumberError();
        } else {
            if (amount.isEmpty()) {
                view.showDthAmountError();
            } else if (view.getDthOperatorPosition() > 0) {
                view.showDthConfirmation();
            } else {
                view.showDthOperatorError();
            }
        }

    }

    public void showNoInternet() {
        view.showToastMessage();
    }

    public void clearDthForm() {
        view.clearDthForm();

    }
}
