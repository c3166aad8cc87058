/*
 * Gson maps the Status, Regid, RechargeID and LapuId keys onto these fields by SerializedName, and
 * an absent key leaves its field null. Expose only matters to a Gson built to exclude unexposed
 * fields, which the plain new Gson() here is not.
 */
package com.zaldatra.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of LoginUser.asmx/ValidateUser: the status and, on success, the session values.
 */
public class LoginResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Regid")
    private String regId;

    @Expose
    @SerializedName("RechargeID")
    private String rechargeId;

    @Expose
    @SerializedName("LapuId")
    private String lapuId;

    public String getStatus() {
        return status;
    }

    public String getRegId() {
        return regId;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public String getLapuId() {
        return lapuId;
    }
}
