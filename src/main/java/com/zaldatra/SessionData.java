/*
 * Keeps the session in static fields, so every screen and task reads the same values without
 * passing them along. The login presenter fills the ids and credentials, and they last as long as
 * the process.
 */
package com.zaldatra;

/**
 * Values of the logged-in session, shared by every screen: the session ids the login reply issues
 * (sent as the Regid and RechargeID headers), the retailer's member id (LapuId), the device id
 * and the credentials.
 */
public class SessionData {

    public static String regId;
    public static String rechargeId;
    public static String lapuId;
    public static String deviceId;
    public static String password;
    /**
     * Only the user name is private; the other fields are public and are also assigned directly,
     * bypassing their setters.
     */
    private static String userName;

    public static void setUsername(String name) {
        userName = name;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setPassword(String value) {
        password = value;
    }

    public static String getPassword() {
        return password;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }
}
