/*
 * One downline member, filled by Gson from the Data array of the downline reply. Each field is
 * bound to the JSON key in its @SerializedName, and all values, balance included, are kept as
 * strings. The class only has getters.
 */
package com.zaldatra.downline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownlineMember {

    @Expose
    @SerializedName("MemberID")
    private String memberId;
    @Expose
    @SerializedName("MemberIdName")
    private String memberIdName;
    @Expose
    @SerializedName("MemberName")
    private String memberName;
    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;
    /**
     * Kept as the server's raw string; DownlineAdapter receives it unparsed.
     */
    @Expose
    @SerializedName("Balance")
    private String balance;

    /**
     *
     * @return
     * The memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     *
     * @return
     * The memberIdName
     */
    public String getMemberIdName() {
        return memberIdName;
    }

    /**
     *
     * @return
     * The memberName
     */
    public String getMemberName() {
        return memberName;
    }

    /**
     *
     * @return
     * The mobileNo
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     *
     * @return
     * The balance
     */
    public String getBalance() {
        return balance;
    }

}
