package com.zaldatra.userActivation;

import com.zaldatra.response.PasswordChangeResponse;

public interface AddUserView {

	void showResult(PasswordChangeResponse result);

	void showError(String message);

	String getName();

	String getAddress();

	String getMobileNumber();

	String getPin();

	void clearForm();

}
