/*
 * Validates the change-password form and relays the outcome to the view. submit reads the three
 * trimmed values and stops at the first failed check; only when every check passes does it call
 * sendRequest. sendRequest starts a ChangePasswordTask with this presenter as its callback. The
 * task later calls onResponse or onError, which choose the dialog to show.
 */
package com.zaldatra.changePassword;

import android.util.Log;

import com.zaldatra.SessionData;
import com.zaldatra.response.PasswordChangeResponse;

public class ChangePasswordPresenter implements ChangePasswordCallback {

    ChangePasswordView view;

    public ChangePasswordPresenter(ChangePasswordView view) {
        this.view = view;
    }

    public void submit() {

        String oldPassword = view.getOldPassword();
        String newPassword = view.getNewPassword();
        String confirmPassword = view.getConfirmPassword();

        // Checks run in this order, and only the first failure is reported. For example, with the
        // correct old password, new "abc1" and confirm "abc2", only the mismatch mark appears, on
        // the confirm field.
        if (oldPassword.equals("")) {

            view.showOldPasswordError();

        } else if (!oldPassword.equals(SessionData.password)) {

            view.showOldPasswordError();


        } else if (newPassword.equals("")) {

            view.showNewPasswordError();
        } else if (confirmPassword.equals("")) {
            view.showConfirmPasswordError();

        } else if (confirmPassword != null && !confirmPassword.equals(newPassword)) {

            view.showPasswordMismatchError();

        } else {

            sendRequest();
        }
    }

    @Override
    public void onResponse(PasswordChangeResponse response) {

        if (!response.equals("")) {

            String message = response.getStatus();

            // If the status contains neither phrase, no dialog appears and the fields keep their
            // text.
            if (message.contains("Password updated Successfully")) {

                view.showSuccessDialog(message);


            } else if (message.contains("Password Not updated")) {

                view.showErrorDialog(message);

            }

        } else {

            view.showWarningDialog("");

        }

    }

    @Override
    public void onError(String errorMessage) {

        view.showInfoDialog(errorMessage);

    }

    public void onNoInternet() {

        view.showToast();

    }

    public void onCancel() {

        view.clearFields();

    }

    public void sendRequest() {

        // The request carries the session's LapuId plus the trimmed old and new passwords; the
        // confirmation is not sent.
        String oldPassword = view.getOldPassword();
        String newPassword = view.getNewPassword();

        ChangePasswordTask changePasswordTask = new ChangePasswordTask();

        // The callback must be set before execute, since the task calls it from onPostExecute.
        changePasswordTask.callback = this;
        // passed as one String[] so the task can cast its params back to String[]
        changePasswordTask.execute(new String[]{SessionData.lapuId, oldPassword, newPassword});

        Log.i("LapuID", SessionData.lapuId);

    }
}
