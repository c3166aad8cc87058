/*
 * Result hooks the task calls from onPostExecute: parsed reply or error text.
 */
package com.zaldatra.changePassword;

import com.zaldatra.response.PasswordChangeResponse;

public interface ChangePasswordCallback {

    void onResponse(PasswordChangeResponse response);
    void onError(String errorMessage);
}
