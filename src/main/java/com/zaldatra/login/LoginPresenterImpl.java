package com.zaldatra.login;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.StatusResponse;
import com.zaldatra.webservices.ServiceUrls;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Checks the login and forgot-password forms, sends the login to ValidateUser and the reset
 * through PasswordResetTask, and answers through LoginView.
 */
public class LoginPresenterImpl implements LoginPresenter {

    private final LoginView view;
    private String username, password;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    @Override
    public void submitLogin() {
        username = view.getUsername();
        password = view.getPassword();
        if (username.isEmpty()) {
            view.showUsernameError();
        } else if (password.isEmpty()) {
            view.showPasswordError();
        } else {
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
    public void showResponse(ResetResponse response) {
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
        view.clearInputs();
        view.showMessage(response.getStatus());
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    /**
     * Posts UserName and Password to ValidateUser, with the device id as IP, and hands the reply
     * to showResponse.
     */
    class LoginTask extends AsyncTask<String, Void, ResetResponse> {
        @Override
        protected ResetResponse doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                String deviceId = SessionData.deviceId == null ? "" : SessionData.deviceId;
                URL url = new URL("http://service.example/WebServiceses/" + ServiceUrls.validateUserUrl
                        + URLEncoder.encode(deviceId, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
                connection.setRequestMethod(AppConstants.postMethod);
                connection.setDoOutput(true);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.writeBytes("UserName=" + URLEncoder.encode(params[0], "UTF-8")
                        + "&Password=" + URLEncoder.encode(params[1], "UTF-8"));
                out.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                return new Gson().fromJson(result.toString(), ResetResponse.class);
            } catch (Exception e) {
                Log.e("Login", "login request failed", e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(ResetResponse response) {
            showResponse(response);
        }
    }
}
