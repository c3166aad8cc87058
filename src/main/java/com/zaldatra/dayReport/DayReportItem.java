/*
 * One row of the day report, filled by Gson from the Data array of the reply. Each field is bound
 * to the JSON key in its @SerializedName, and all values, including balance and date-time, stay as
 * strings. The class has no setters, so Gson writes the fields directly.
 */
package com.zaldatra.dayReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DayReportItem {

    /**
     * Day report
     */

    @Expose
    @SerializedName("Operator")
    private String operator;
    @Expose
    @SerializedName("DateTime")
    private String dateTime;
    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("MemberID")
    private String memberId;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("PreviousBalance")
    private String previousBalance;

    /**
     * @return The operator
     */
    public String getOperator() {
        return operator;
    }

    /**
     * @return The dateTime
     */
    public String getDateTime() {
        return dateTime;
    }

    /**
     * @return The mobileNo
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * @return The memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }


    /**
     * Returns the balance exactly as the server sent it; no number parsing happens here.
     */
    public String getPreviousBalance() {
        return previousBalance;
    }

}
