/*
 * Outcome hooks SubmitUserTask calls on the UI thread, chosen by which activation status the reply
 * carries.
 */
package com.zaldatra.userActivation;

import com.zaldatra.response.PasswordChangeResponse;

public interface AddUserCallback {

	void onAddSuccess(PasswordChangeResponse result);

	void onAddFailure(PasswordChangeResponse result);

}
