/*
 * Form screen for activating a new user. It collects name, address, mobile number and PIN, checks
 * them locally and hands submission to AddUserPresenter. The add button runs validateInputs first,
 * then the network check, and only then presenter.submitForm, which reads the trimmed values back
 * through the AddUserView getters. The server's answer arrives later as showSuccess or
 * showFailure. Confirming a success clears the form through presenter.resetForm, and so does the
 * cancel button.
 */
package com.zaldatra.userActivation;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldatra.ConnectionChecker;
import com.zaldatra.ConsistyEditTextView;
import com.zaldatra.R;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.PasswordChangeResponse;

public class AddNewUserActivity extends AppCompatActivity implements AddUserView {
	EditText mobileInput, pinInput;
	ConsistyEditTextView nameInput, addressInput;
	Button addButton, cancelButton;
	ConnectionChecker connectivity = new ConnectionChecker();
	AddUserPresenter presenter;
	Context context = this;
	AppConstants message;

	private void initActionBar() {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setIcon(R.mipmap.ic_launcher);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setTitle(message.userActivationTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_activation);
		initActionBar();
		// Created before the listeners below are attached, since both click handlers call into it.
		presenter = new AddUserPresenter(this);
		nameInput = (ConsistyEditTextView) findViewById(R.id.edt_name);
		addressInput = (ConsistyEditTextView) findViewById(R.id.edt_address);
		mobileInput = (EditText) findViewById(R.id.edt_mobileno);
		pinInput = (EditText) findViewById(R.id.edt_pin);
		// Keeps the soft keyboard hidden when the screen opens, until the user taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		addButton = (Button) findViewById(R.id.btnAdd);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateInputs()) {
					if (connectivity.isNetworkAvailable(context)) {
						presenter.submitForm();
					} else {
						// Without a network nothing is sent and the entered values stay in place.
						Toast.makeText(getApplicationContext(), message.noInternetMessage, Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.resetForm();
			}
		});
	}



	@Override
	public void showFailure(PasswordChangeResponse result) {
		SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
		// Uses the server's Status text as the error message.
		alertDialog.setTitleText(message.messageTitle).setContentText(result.getStatus()).show();
	}

	@Override
	public void showSuccess(String status) {
		SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
		alertDialog.setTitleText(message.messageTitle).setContentText(status).setConfirmText(message.okLabel)
		.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
				// Clears the form only after the user confirms, so the entries stay visible while
				// the success message is shown.
				presenter.resetForm();
			}
		}).show();
	}

	/**
	 * Checks the fields in form order and stops at the first problem, setting its error and focus,
	 * so each tap shows one error. The mobile number needs at least 10 characters: "98765" (5
	 * characters) fails and "9876543210" (10) passes, with no upper limit. The other fields only
	 * need to be non-empty, and the text is read untrimmed, so a name of only spaces passes here
	 * while getName later returns an empty string.
	 */
	public boolean validateInputs() {
		boolean state = false;

		if (nameInput.getText().toString().equalsIgnoreCase("")) {
			nameInput.setError(message.enterUsernameMessage);
			nameInput.requestFocus();
		} else if (addressInput.getText().toString().equalsIgnoreCase("")) {
			addressInput.setError(message.enterAddressMessage);
			addressInput.requestFocus();
		} else if (mobileInput.getText().toString().length() < 10) {
			mobileInput.setError(message.enterMobileMessage);
			mobileInput.requestFocus();
		} else if (pinInput.getText().toString().equalsIgnoreCase("")) {
			pinInput.setError(message.enterPinMessage);
			pinInput.requestFocus();
		} else {
			state = true;
		}
		return state;
	}

	@Override
	public String getName() {
		return nameInput.getText().toString().trim();
	}

	@Override
	public String getAddress() {
		return addressInput.getText().toString().trim();
	}

	@Override
	public String getMobileNumber() {
		return mobileInput.getText().toString().trim();
	}

	@Override
	public String getPin() {
		return pinInput.getText().toString().trim();
	}

	@Override
	public void clearForm() {
		// Clears both the text and the error marker on every field, then puts focus back on the
		// first field for the next entry.
		nameInput.setText("");
		nameInput.setError(null);
		addressInput.setError(null);
		addressInput.setText("");
		mobileInput.setText("");
		mobileInput.setError(null);
		pinInput.setError(null);
		pinInput.setText("");
		nameInput.requestFocus();
	}
}
