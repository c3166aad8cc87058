/*
 * Lets the current user change their password on a three-field form and acts as the view half of a
 * view/presenter pair. Button clicks go to ChangePasswordPresenter, which reads the fields back
 * through the getters here, validates them and starts the network request. The presenter then
 * calls back into the show* methods with the outcome. Every dialog's OK and the Cancel button end
 * in presenter.onCancel, which calls clearFields here, so the form is emptied after each attempt.
 * Only the success dialog leaves the screen: it opens LoginActivity and finishes this activity.
 */
package com.zaldatra.changePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.ConsistyEditTextView;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.login.LoginActivity;

public class ChangePasswordActivity extends android.support.v7.app.AppCompatActivity implements ChangePasswordView {

    /**
     * The three password inputs. The presenter reads them only through the trimmed getters below,
     * never directly.
     */
    ConsistyEditTextView oldPasswordField;
    ConsistyEditTextView newPasswordField;
    ConsistyEditTextView confirmPasswordField;
    Button changeButton;
    Button cancelButton;
    CheckBox showPasswordCheckBox;
    /**
     * Created in onCreate before any listener is attached, so every click handler and dialog
     * callback can rely on it.
     */
    ChangePasswordPresenter presenter;

    /**
     * Refers to this activity; the dialogs are built on it rather than on the application context.
     */
    Context context = this;
    AppConstants messages;
    ConnectionChecker connectionChecker = new ConnectionChecker();

    private void setupActionBar() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle(messages.changePasswordTitle);
    }

    /**
     * Opens LoginActivity with the extra "type" set to "GPRS". FLAG_ACTIVITY_CLEAR_TOP drops any
     * activities above an existing LoginActivity in the task, and finish() removes this screen so
     * Back cannot return to it.
     */
    private void navigateToLogin() {
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "GPRS");
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void showSuccessDialog(String messageToShow) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(messageToShow)
                .setConfirmText(messages.okLabel)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // Order on OK: close the dialog, open login and finish, then clear the
                        // fields through the presenter.
                        sweetAlertDialog.dismiss();
                        navigateToLogin();
                        presenter.onCancel();

                    }
                })
                .show();
    }

    @Override
    public void showErrorDialog(String serverMessage) {

        // OK clears all three fields through the presenter, so the next attempt starts from an
        // empty form.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(serverMessage)
                .setConfirmText(messages.okLabel)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismiss();
                        presenter.onCancel();

                    }
                })
                .show();
    }

    @Override
    public void showWarningDialog(String emptyMessage) {

        // The presenter passes an empty string here, so only the title and the OK button carry
        // text.
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(emptyMessage)
                .setConfirmText(messages.okLabel)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismiss();
                        presenter.onCancel();

                    }
                })
                .show();

    }

    @Override
    public void showInfoDialog(String infoMessage) {

        // Receives the text the presenter got in onError, such as a server status that did not
        // match or the fixed text used when the reply cannot be parsed. It uses the same error
        // style as showErrorDialog.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(messages.messageTitle)
                .setContentText(infoMessage)
                .setConfirmText(messages.okLabel)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismiss();
                        presenter.onCancel();

                    }
                })
                .show();
    }

    @Override
    public String getOldPassword() {

        // Trimmed, so "  " counts as empty in the presenter's checks, and " abc " is validated and
        // sent as "abc".
        return oldPasswordField.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return newPasswordField.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {

        return confirmPasswordField.getText().toString().trim();
    }

    @Override
    public void showOldPasswordError() {

        // setError marks the field with the message and requestFocus moves the cursor there. The
        // presenter uses this both for an empty old password and for one that differs from the
        // session password.
        oldPasswordField.setError(messages.enterOldPasswordMessage);
        oldPasswordField.requestFocus();

    }

    @Override
    public void showNewPasswordError() {

        newPasswordField.setError(messages.enterNewPasswordMessage);
        newPasswordField.requestFocus();
    }

    @Override
    public void showConfirmPasswordError() {

        confirmPasswordField.setError(messages.enterConfirmPasswordMessage);
        confirmPasswordField.requestFocus();
    }

    @Override
    public void showPasswordMismatchError() {

        // Marks the same field as an empty confirmation, but with a different message.
        confirmPasswordField.setError(messages.passwordMismatchMessage);
        confirmPasswordField.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.activity_change_password);

        presenter = new ChangePasswordPresenter(this);

        oldPasswordField = (ConsistyEditTextView) findViewById(R.id.edtOldpass);
        newPasswordField = (ConsistyEditTextView) findViewById(R.id.edtNewpass);
        confirmPasswordField = (ConsistyEditTextView) findViewById(R.id.edtConfpass);
        changeButton = (Button) findViewById(R.id.btnChange);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.chk_show);

        // Asks for the soft keyboard to be shown when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        changeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Submits only when connected. Otherwise the presenter just shows the
                // no-connection toast, and the fields keep their text.
                if (connectionChecker.isConnected(context)) {

                    presenter.submit();
                } else {

                    presenter.onNoInternet();
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only clears the form; the activity stays open.
                presenter.onCancel();
            }
        });

        showPasswordCheckBox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Switches all three fields together between visible text and masked password
                // input, following the box's new checked state.
                if (((CheckBox) v).isChecked()) {
                    oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
        });

    }

    @Override
    public void showToast() {

        // Long toast with the no-connection message, shown on the application context.
        Toast.makeText(getApplicationContext(), messages.noInternetMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void clearFields() {

        // Also removes any error mark left by the show*Error methods and puts the cursor back on
        // the old password field.
        oldPasswordField.setText("");
        oldPasswordField.setError(null);
        newPasswordField.setText("");
        newPasswordField.setError(null);
        confirmPasswordField.setText("");
        confirmPasswordField.setError(null);
        oldPasswordField.requestFocus();

    }
}
