/*
 * Login screen that collects credentials, can remember them, and hands the actual login and
 * password-reset work to a LoginPresenterImpl built around this activity. The presenter reads
 * input back through the LoginView getters and reports results through the show methods, which
 * mark fields with errors or open SweetAlert dialogs. At creation the screen asks for
 * READ_PHONE_STATE and, once it is granted, stores the device id in SessionData. Each
 * network-bound button checks connectivity first and shows a no-internet dialog instead when
 * offline.
 */
package com.zaldatra.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.ConsistyEditTextView;
import com.zaldatra.R;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.main.MainActivity;

public class LoginActivity extends android.support.v7.app.AppCompatActivity implements LoginView {

    Context context = this;
    LoginPresenter presenter;
    ConnectionChecker networkChecker = new ConnectionChecker();
    /**
     * memberIdField and mobileField belong to the forgot-password dialog and stay null until
     * showForgotDialog first runs.
     */
    ConsistyEditTextView usernameField, passwordField, memberIdField, mobileField;
    /**
     * These are copies taken at particular moments. The getters below read the live field text, so
     * these copies reflect only the moment they were taken.
     */
    String usernameValue, passwordValue, memberIdValue, mobileValue;
    Button loginButton, clearButton, forgetButton, forgotSubmitButton, forgotCancelButton, updateButton, showPasswordButton;
    Dialog forgotDialog;
    private CheckBox saveLoginCheck;
    /**
     * prefs and prefsEditor work on the private loginPrefs file with the keys saveLogin, username
     * and password.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Boolean saveLogin;
    AppConstants appStrings;

    /*override clear fields method
    * clear fields
    * */
    @Override
    public void clearFields() {
        // Resets both login fields. Setting the text also fires textWatcher, which clears the same
        // errors again.
        usernameField.setError(null);
        passwordField.setError(null);
        usernameField.setText("");
        passwordField.setText("");
    }

    /*override show error method
    * @param error
    * */
    @Override
    public void showError(String error) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(appStrings.messageTitle)
                .setContentText(error)
                .show();
    }



    @Override
    public void openMain() {

        // Starts MainActivity with a type extra of GPRS. This method does not finish the login
        // activity, so it stays in the back stack.
        Intent intent = new Intent(this,MainActivity.class);

        Bundle extra = new Bundle();
        extra.putString("type", "GPRS");
        intent.putExtras(extra);
        startActivity(intent);

    }

    /*override show message method
     * @param response
     * */
    @Override
    public void showMessage(String response) {
        // Same layout as showError but with the success dialog type, for positive outcomes.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(appStrings.messageTitle)
                .setContentText(response)
                .show();
    }

    /*override get username string method*/
    @Override
    public String getUsername() {
        // Trimmed, so leading or trailing spaces never reach the presenter. The copy saved to
        // preferences at login is taken untrimmed.
        return usernameField.getText().toString().trim();
    }

    @Override
    public void showMemberIdError() {
        // Needs showForgotDialog to have bound memberIdField first. Moving focus also puts the
        // error popup on that field.
        memberIdField.setError(appStrings.selectMemberIdMessage);
        memberIdField.requestFocus();
    }

    /*override get password string method*/
    @Override
    public String getPassword() {
        // Trimmed like the username, while the login click saves the raw field text to
        // preferences.
        return passwordField.getText().toString().trim();
    }

    @Override
    public void showMobileError() {
        mobileField.setError(appStrings.registeredMobileMessage);
        mobileField.requestFocus();
    }

    @Override
    public String getMemberId() {
        // Needs showForgotDialog to have run, because memberIdField is bound only there.
        return memberIdField.getText().toString().trim();
    }

    @Override
    public String getMobileNo() {
        return mobileField.getText().toString().trim();
    }

    @Override
    public void clearInputs() {
        // Empties both reset fields and their errors. The dialog itself stays open.
        memberIdField.setText("");
        memberIdField.setError(null);
        mobileField.setText("");
        mobileField.setError(null);
    }

    @Override
    public void showUsernameError() {
        usernameField.setError(appStrings.enterUsernameMessage);
        usernameField.requestFocus();
    }

    @Override
    public void showPasswordError() {
        passwordField.setError(appStrings.enterPasswordMessage);
        passwordField.requestFocus();
    }

    @Override
    public void showLoginFailure() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(appStrings.messageTitle)
                .setContentText(appStrings.invalidCredentialsMessage)
                .show();
    }

    @Override
    public void showForgotDialog() {

        // A new Dialog is built on every call, and the field and button references are rebound to
        // it, so an earlier dialog's views are no longer reachable from here.
        forgotDialog = new Dialog(this, R.style.ThemeWithCorners);
        // requestWindowFeature must come before setContentView and setFeatureDrawableResource
        // after it. Requesting a feature once content is set throws.
        forgotDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON); //Feature for the title icon
        forgotDialog.setContentView(R.layout.activity_forget);
        forgotDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.mipmap.ic_launcher);
        forgotDialog.setTitle(appStrings.resetPasswordTitle);

        forgotDialog.show();


        // These views are looked up through the dialog, because they live in its layout, not in
        // the activity's.
        forgotSubmitButton = (Button) forgotDialog.findViewById(R.id.btnForget);
        forgotCancelButton = (Button) forgotDialog.findViewById(R.id.btnForgotCancel);
        memberIdField = (ConsistyEditTextView) forgotDialog.findViewById(R.id.edt_MemberID);
        mobileField = (ConsistyEditTextView) forgotDialog.findViewById(R.id.edt_MobileNo);


        // Read right after the dialog opens, before the user types, so these copies do not hold
        // what is later submitted.
        memberIdValue = memberIdField.getText().toString().trim();
        mobileValue = mobileField.getText().toString().trim();

        /*on forgot password button click*/
        forgotSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes no values. What the user typed is available only through
                // getMemberId and getMobileNo.
                presenter.submitForgotPassword();
            }
        });
        /*on forgot password cancel button*/
        forgotCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only asks the presenter to clear. This listener does not dismiss the
                // dialog itself.
                presenter.clearFields();
            }
        });

    }

    /*override showForgotFailure method
     *show invalid member id error*/
    @Override
    public void showForgotFailure() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(appStrings.messageTitle)
                .setContentText(appStrings.invalidMemberIdMessage)
                .show();
    }

    /**
     * Shared by the update, login and forgot buttons whenever ConnectionChecker finds no network.
     */
    public void showNoInternet() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(appStrings.messageTitle)
                .setContentText(appStrings.noInternetMessage)
                .show();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        /*configure action bar*/
        getSupportActionBar().hide();

        // Runs before any view is bound. It only touches permission state and SessionData, so the
        // order is harmless.
        checkPhonePermission();
        usernameField = (ConsistyEditTextView) findViewById(R.id.edt_username);
        // textWatcher is a field initializer, so it is assigned when the object is built, before
        // onCreate attaches it here.
        usernameField.addTextChangedListener(textWatcher);
        passwordField = (ConsistyEditTextView) findViewById(R.id.edt_password);
        passwordField.addTextChangedListener(textWatcher);
        loginButton = (Button) findViewById(R.id.btn_login);
        clearButton = (Button) findViewById(R.id.btn_clear);
        forgetButton = (Button) findViewById(R.id.btn_forget);
        showPasswordButton = (Button) findViewById(R.id.btnShow);
        updateButton = (Button) findViewById(R.id.btnUpdate);
        saveLoginCheck = (CheckBox) findViewById(R.id.chk_login);
        prefs = getSharedPreferences(
                "loginPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The presenter gets this activity as its view. All fields it reads are bound above or,
        // for the reset fields, in showForgotDialog.
        presenter = new LoginPresenterImpl(this);

        //Show the keyboard when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        // Restores the remembered credentials only when the saveLogin flag was stored as true. A
        // missing flag defaults to false.
        saveLogin = prefs.getBoolean("saveLogin", false);
        if (saveLogin == true) {
            usernameField.setText(prefs.getString("username", ""));
            passwordField.setText(prefs.getString("password", ""));
            saveLoginCheck.setChecked(true);
        }


        /*check network connection is available or not*/
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, opens the app's store listing through an ACTION_VIEW intent.
                if (networkChecker.isNetworkAvailable(context)) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.zaldatra"));
                    startActivity(i);
                } else {
                    showNoInternet();
                }
            }
        });

        /*on login submit button*/
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkChecker.isNetworkAvailable(context)) {
                    // Hides the keyboard before the request. Any view attached to this window
                    // could supply the token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
                    usernameValue = usernameField.getText().toString();
                    passwordValue = passwordField.getText().toString();
                    // When the box is checked, the raw untrimmed text is saved and also copied
                    // into SessionData. In the unchecked branch SessionData is not touched.
                    if (saveLoginCheck.isChecked()) {
                        prefsEditor.putBoolean("saveLogin", true);
                        prefsEditor.putString("username", usernameValue);
                        prefsEditor.putString("password", passwordValue);
                        SessionData.setUsername(usernameValue);
                        SessionData.setPassword(passwordValue);
                        // commit writes to disk before the presenter starts the login, so the
                        // preferences already hold the new values.
                        prefsEditor.commit();

                    } else {
                        // Unchecked clears every key in loginPrefs, so a login remembered earlier
                        // is forgotten at the next attempt.
                        prefsEditor.clear();
                        prefsEditor.commit();
                    }

                    presenter.submitLogin();

                } else {
                    showNoInternet();
                }
            }
        });
        /*on clear button */
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button asks the presenter to open the main screen and clears nothing here.
                presenter.openMain();
            }
        });
        /*on forget button*/
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkChecker.isNetworkAvailable(context)) {
                    presenter.openForgotDialog();
                } else {
                    showNoInternet();
                }
            }
        });

        /*on show password visibility*/
        showPasswordButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Holding the button reveals the password: ACTION_DOWN switches to plain text and
                // ACTION_UP restores the password variation. Returning true consumes every touch,
                // so no click event follows.
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        /** Show password text*/
                        passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case MotionEvent.ACTION_UP:
                        /** Hide password text*/
                        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        break;
                }
                return true;
            }
        });


    }

    /*text change listeners*/
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Any edit in either login field clears the errors on both, so a stale validation
            // message goes away as soon as the user types.
            usernameField.setError(null);
            passwordField.setError(null);
        }
    };

    /*check phone permission is granted
    * */
    public void checkPhonePermission() {
        // If READ_PHONE_STATE is already granted, the id loads at once. Otherwise it loads later,
        // in onRequestPermissionsResult, and only if the user grants the permission.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPhonePermission();
        } else {
            loadDeviceId();
        }
    }

    /*request phone permission*/
    public void requestPhonePermission() {
        // Both branches make the same request with code 0, and no rationale is shown first.
        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                Manifest.permission.READ_PHONE_STATE)) {
            android.support.v4.app.ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    0);


        } else {
            // Request the permission directly.
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }

    }

    /*load device id once the phone permission is granted*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 matches the one used in requestPhonePermission. The length check skips the empty
        // results that come back when the request is cancelled. A denial leaves the device id
        // unset.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadDeviceId();
        }
    }

    /*load device imei number by using telephone manager class*/
    public void loadDeviceId() {
        //Getting the Telephony Manager
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        //Getting the device id
        String deviceId = telephonyManager.getDeviceId();
        // getDeviceId can return null when no id is available, and that null is stored as it is.
        SessionData.setDeviceId(deviceId);

    }
}
