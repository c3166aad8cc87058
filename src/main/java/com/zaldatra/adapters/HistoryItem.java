/*
 * Immutable pair of a raw date-time string and an operator name, shown as one row by
 * HistoryListAdapter.
 */
package com.zaldatra.adapters;

public class HistoryItem {
    private String date;
    private String operatorName;

    public HistoryItem(String date, String operatorName) {
        // String.valueOf turns a null argument into the text "null", so both getters never return
        // null.
        this.date = String.valueOf(date);
        this.operatorName = String.valueOf(operatorName);
    }

    public String getDate() {
        return this.date;
    }

    public String getOperatorName() {
        return this.operatorName;
    }
}
