/*
 * Holds text the app shows or sends as public static strings: screen titles, prompts, dialog
 * labels, validation errors, HTTP method and header names, and status texts compared with server
 * replies. None of them is final, so code anywhere can reassign one at runtime and every later
 * reader sees the new value. The shown code reads them through the class or through an unassigned
 * AppConstants field.
 */
package com.zaldatra.constants;

/**
 * Application constants storing headings and messages
 */
public class AppConstants {

    /**
     * Request method that AddNotificationTask sets before it writes the body.
     */
    public static String postMethod = "POST";

    /**
     * Title of the SweetAlertDialogs shown by both activities.
     */
    public static String messageTitle = "Message";
    /**
     * Confirm button text on the add-notification screen's error dialogs.
     */
    public static String okLabel = "Ok";
    public static String cancelLabel = "Cancel";

    public static String appName = "SampleRecharge";

    public static String confirmPrompt = "Please Confirm";

    /**
     * Also matched, ignoring case, against the downline reply Status in DownlineFetchTask to pick
     * the error callback.
     */
    public static String dataNotAvailableMessage = "Data not available";

    public static String balanceTransferTitle = "Balance Transfer";

    public static String balanceReverseTitle = "Balance Reverse";

    public static String balanceTransferReportTitle = "Balance Transfer Report";

    public static String changePasswordTitle = "Change Password";

    /**
     * Toolbar title that setupToolbar sets on the add-notification screen.
     */
    public static String addNotificationTitle = "Add Notification";

    public static String dayReportTitle = "Day Report";

    public static String downlineListTitle = "Downline List";

    public static String helpTitle = "HELP";

    public static String last10ReportTitle = "Last 10 Report";

    public static String loginTitle = "Login";

    public static String purchaseReportTitle = "Purchase Report";

    public static String rechargeTitle = "Recharge";

    public static String searchNumberTitle = "Search Number";

    public static String statementReportTitle = "Statement Report";

    public static String ticketReportTitle = "Ticket Report";

    public static String userActivationTitle = "User Activation";
    
    public static String resetPasswordTitle = "Reset Password";

    /**
     * Shown in a dialog on the add-notification screen and as a long toast on the balance reverse
     * screen.
     */
    public static String noInternetMessage = "Internet connection is not available";
    /**
     * Set as the field error when the trimmed notification is empty.
     */
    public static String emptyNotificationMessage = "Please enter notification";
    /**
     * Used in two ways: as the text of the failure toast and dialog, and as the message
     * AddNotificationTask passes to onFailure when a reply cannot be handled; the presenter shows
     * the same fixed toast either way.
     */
    public static String notificationFailedMessage = "Notification failed";

    /**
     * validateForm's error when no suggestion is picked or the field text no longer starts with
     * the picked id.
     */
    public static String selectMemberIdMessage = "Please select member id";
    /**
     * Shared by the base, percent and final amount fields in validateForm.
     */
    public static String enterAmountMessage = "Please enter amount";
    /**
     * validateForm's error for an empty pin.
     */
    public static String enterPinMessage = "Please enter pin";

    public static String enterUsernameMessage = "Please enter username";
    public static String enterPasswordMessage = "Please enter password";
    public static String enterAddressMessage = "Please enter address";

    public static String invalidCredentialsMessage = "Please enter correct username or password";

    public static String invalidMemberIdMessage = "Please enter correct member id or mobile number";

    public static String prepaidRechargeTitle = "Prepaid Recharge";
    public static String postpaidRechargeTitle = "Postpaid Recharge";
    public static String dthRechargeTitle = "Dth Recharge";

    public static String registeredMobileMessage = "Please enter registered mobile number";
    public static String enterMobileMessage = "Please enter mobile number";
    public static String selectTypeMessage = "Please select type";
    public static String selectDateMessage = "Please select date";
    public static String selectDaysMessage = "Please select days";

    public static String enterOldPasswordMessage = "Please enter old password";
    public static String enterNewPasswordMessage = "Please enter new password";
    public static String enterConfirmPasswordMessage = "Please enter confirm password";

    public static String passwordMismatchMessage = "Confirm password is not the same as new password";

    public static String telephoneUriPrefix = "tel:+91";

    public static String emailSubject = "subject of email";
    public static String emailBody = "body of email";

    public static String sendMailChooserTitle = "Send mail...";

    public static String noEmailClientMessage = "There are no email clients installed.";

    public static String lowBalanceMessage = "Your current balance is lower than recharge amount.";

    public static String selectOperatorMessage = "Select operater";

    public static String enterNumberMessage = "Please enter number";

    /**
     * DownlineFetchTask compares against its own "Success" literal, so changing this alone does
     * not affect it.
     */
    public static String successMessage = "Success";

    /**
     * DownlineFetchTask writes these header values as literals, so both places must change
     * together.
     */
    public static String contentTypeHeader = "Content-Type";
    /**
     * Content-Type value matching the percent-encoded query that AddNotificationTask writes as the
     * body.
     */
    public static String formUrlEncodedType = "application/x-www-form-urlencoded";

    /**
     * AddNotificationTask compares the reply Status to this ignoring case only, so a reply that
     * differs in any other way, even by a trailing space, is handled as a failure.
     */
    public static String notificationAddedSuccessMessage = "Notification added successfully";

    /**
     * Header names sent with the session ids; DownlineFetchTask repeats "Regid" and "RechargeID"
     * as literals.
     */
    public static String regIdHeader = "Regid";
    /**
     * Carries SessionData.rechargeId in AddNotificationTask, alongside the registration id header
     * above.
     */
    public static String rechargeIdHeader = "RechargeID";

    public static String invalidUserMessage = "Invalid user";

    public static String getMethod = "GET";

    public static String rechargeAcceptedMessage = "Recharge request accepted.";
    public static String rechargeNotAcceptedMessage = "Recharge request not accepted.";

    public static String activationAcceptedMessage = "Activation request accepted";
    public static String activationNotAcceptedMessage = "Activation request not accepted";

    public static String balanceTransferAcceptedMessage = "Balance transfer request accepted.";

    public static String passwordUpdatedMessage = "Password updated Successfully.";

}
