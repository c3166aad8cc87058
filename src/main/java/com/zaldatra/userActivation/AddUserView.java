/*
 * Form actions AddUserPresenter needs: reading the four trimmed field values, showing the success
 * text or the failure reply, and clearing the form.
 */
package com.zaldatra.userActivation;

import com.zaldatra.response.PasswordChangeResponse;

public interface AddUserView {

	void showFailure(PasswordChangeResponse result);

	void showSuccess(String message);

	String getName();

	String getAddress();

	String getMobileNumber();

	String getPin();

	void clearForm();

}
