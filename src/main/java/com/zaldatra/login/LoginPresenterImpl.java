/*
 * Checks the login form in order and stops at the first empty field; otherwise it posts the
 * credentials on a background task. The reply comes back on the UI thread to showResponse. On
 * success it stores the credentials and session ids in SessionData before opening the main screen,
 * so later requests can use them. The forgot-password path checks the member id, then the mobile
 * number, and runs PasswordResetTask with this presenter as listener.
 */
package com.zaldatra.login;

import android.net.Uri;
import android.os.AsyncTask;

import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.StatusResponse;
import com.zaldatra.webservices.ServiceRequest;
import com.zaldatra.webservices.ServiceUrls;

/**
 * Checks the login and forgot-password forms, sends the login to ValidateUser and the reset
 * through PasswordResetTask, and answers through LoginView.
 */
public class LoginPresenterImpl implements LoginPresenter {

    private final LoginView view;
    /**
     * Saved at submit, so showResponse stores the same values that were sent even if the fields
     * change meanwhile.
     */
    private String username, password;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    @Override
    public void submitLogin() {
        username = view.getUsername();
        password = view.getPassword();
        // The view must not return null here, since isEmpty is called on it; a field holding only
        // spaces counts as filled.
        if (username.isEmpty()) {
            view.showUsernameError();
        } else if (password.isEmpty()) {
            view.showPasswordError();
        } else {
            // A new task on every submit, as an AsyncTask instance can be executed only once.
            new LoginTask().execute(username, password);
        }
    }

    @Override
    public void openForgotDialog() {
        view.showForgotDialog();
    }

    @Override
    public void submitForgotPassword() {
        String memberId = view.getMemberId();
        String mobileNo = view.getMobileNo();
        if (memberId.isEmpty()) {
            view.showMemberIdError();
        } else if (mobileNo.isEmpty()) {
            view.showMobileError();
        } else {
            PasswordResetTask task = new PasswordResetTask();
            task.listener = this;
            task.execute(memberId, mobileNo);
        }
    }

    @Override
    public void clearFields() {
        view.clearInputs();
    }

    @Override
    public void showResponse(LoginResponse response) {
        // A null reply means the request failed and is handled like a rejected login. The status
        // match ignores case.
        if (response != null && AppConstants.successMessage.equalsIgnoreCase(response.getStatus())) {
            SessionData.setUsername(username);
            SessionData.setPassword(password);
            SessionData.regId = response.getRegId();
            SessionData.rechargeId = response.getRechargeId();
            SessionData.lapuId = response.getLapuId();
            view.openMain();
        } else {
            view.showLoginFailure();
        }
    }

    @Override
    public void openMain() {
        view.openMain();
    }

    @Override
    public void showResetSuccess(StatusResponse response) {
        // The fields are cleared before the message, and the reply's status text is what gets
        // shown.
        view.clearInputs();
        view.showMessage(response.getStatus());
    }

    @Override
    public void showResetFailure() {
        view.showForgotFailure();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    /**
     * Posts UserName and Password to ValidateUser, with the device id as IP, and hands the reply
     * to showResponse.
     */
    class LoginTask extends AsyncTask<String, Void, LoginResponse> {
        @Override
        protected LoginResponse doInBackground(String... params) {
            // A missing device id becomes an empty path segment; the id is encoded and appended to
            // the call path.
            String deviceId = SessionData.deviceId == null ? "" : SessionData.deviceId;
            // Both credentials are encoded, so a password containing & or = stays one field.
            return ServiceRequest.post(ServiceUrls.validateUserUrl + Uri.encode(deviceId), false,
                    "UserName=" + Uri.encode(params[0]) + "&Password=" + Uri.encode(params[1]), LoginResponse.class);
        }

        @Override
        protected void onPostExecute(LoginResponse response) {
            showResponse(response);
        }
    }
}
