/*
 * Service paths relative to the web service base; each task appends one to its base address, as
 * DayReportTask does with dayReportUrl. The fields are public, static and not final, so any code
 * can reassign them, and every task reads the current value when it builds its URL.
 */
package com.zaldatra.webservices;

/**
 * All the URLs of the services
 */
public class ServiceUrls {

    /**
     * Ends with "?IP=", so the caller has to append a value right after it.
     */
    public static String validateUserUrl = "LoginUser.asmx/ValidateUser?IP=";
    public static String forgotPasswordUrl = "ForgetPassword.asmx/ForgotPass";
    public static String addNotificationUrl = "AddNotification.asmx/addNotication";
    public static String balanceTransferUrl = "BalaneTransfer.asmx/UserBalanceTransfer";
    /**
     * Holds the same path as balanceTransferUrl.
     */
    public static String balanceTransferAliasUrl = "BalaneTransfer.asmx/UserBalanceTransfer";
    public static String balanceHistoryUrl = "BalanceHistory.asmx/MemberBalanceHistory";
    public static String dayReportUrl = "DayReport.asmx/DayRechargeReport";
    public static String balanceStatementUrl = "BalanceStatement.asmx/getBalanceStatement";
    public static String mobileRechargeStatusUrl = "MobileRechargeStatus.asmx/MobileNoRechargeStatus";
    public static String changePasswordUrl = "ChangePassword.asmx/ChangePassWord";
    public static String downlineUrl = "DownlineService.asmx/UserDownline";
    public static String last10TransUrl = "GPRSLast10Trans.asmx/Last10RechargeDetails";
    public static String fundTransferReportUrl = "GprsFundTransferReport.asmx/fundTransferTopupReport";
    public static String userActivationUrl = "UserActivation.asmx/NewUserActivation";
    public static String getBalanceUrl = "LoginUser.asmx/GetBalance";
    public static String rechargeUrl = "GPRSRecharge.asmx/Recharge";
    public static String viewTicketUrl = "GprsViewTicket.asmx/ViewTicket";

}
