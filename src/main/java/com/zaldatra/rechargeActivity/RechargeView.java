/*
 * The screen contract RechargePresenter drives. For each of the three forms (prepaid, postpaid,
 * DTH) it has getters for the selected operator, its position, the number and the amount. It also
 * has error and confirmation displays, a form reset and a setup method that binds that form's
 * layout. The remaining members cover shared output: the no-internet toast, the recent recharge
 * list, a message dialog and access to the launch extras.
 */
package com.zaldatra.rechargeActivity;

import android.os.Bundle;

import com.zaldatra.adapters.HistoryItem;

import java.util.ArrayList;

public interface RechargeView {

    public Operator getPrepaidOperator();

    public Integer getPrepaidOperatorPosition();

    public String getPrepaidNumber();

    public String getPrepaidAmount();

    public void showPrepaidOperatorError();

    public void showPrepaidAmountError();

    public void showPrepaidConfirmation();

    public void showPrepaidNumberError();

    public Operator getPostpaidOperator();

    public Integer getPostpaidOperatorPosition();

    public String getPostpaidNumber();

    public String getPostpaidAmount();

    public void showPostpaidOperatorError();

    public void showPostpaidNumberError();

    public void showPostpaidAmountError();

    public void showPostpaidConfirmation();

    public void showToastMessage();

    public void showRecentRecharges(ArrayList<HistoryItem> recentRecharges);

    public Operator getDthOperator();

    public Integer getDthOperatorPosition();

    public String getDthNumber();

    public String getDthAmount();

    /**
     * Each setup method replaces the screen layout, so only one form's getters and error methods
     * are usable at a time.
     */
    public void setupPrepaidScreen();

    public void setupPostpaidScreen();

    public void setupDthScreen();

    public void clearPrepaidForm();

    public void clearPostpaidForm();

    public void clearDthForm();

    public void showDthOperatorError();

    public void showDthNumberError();

    public void showDthAmountError();

    public void showDthConfirmation();

    public Bundle getIntentExtras();

    void showSweetAlert(String text);

}
