/*
 * Sends the change-password request off the main thread and turns the reply into a callback.
 * doInBackground posts a form to the service and returns the raw reply text. onPostExecute then
 * parses it with Gson on the main thread and calls onResponse only when the status equals the
 * success text, ignoring case; otherwise it calls onError. A network failure yields an empty
 * reply, which ends in the fixed onError text. One instance serves one request, and callback must
 * be set before execute.
 */
package com.zaldatra.changePassword;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.webservices.ServiceUrls;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.PasswordChangeResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ChangePasswordTask extends AsyncTask {

    /**
     * Kept in a field so the finally block can disconnect it whether or not an exception was
     * thrown.
     */
    HttpURLConnection connection;

    public ChangePasswordCallback callback = null;

    @Override
    protected Object doInBackground(Object[] params) {
        // params must be the String[] itself, holding LapuId, old password and new password in
        // that order.
        String[] param = (String[]) params;
        return requestChangePassword(param);
    }

    @Override
    protected void onPostExecute(Object result) {

        handleResult((String) result);

    }

    protected String requestChangePassword(String... params) {
        StringBuilder builder = new StringBuilder();
        try {
            URL url = new URL("https://mobile-topup.example/WebServiceses/" + ServiceUrls.changePasswordUrl);

            // Only the passwords are URL-encoded, so a password like a&b is sent as a%26b and does
            // not split the form; LapuId goes in as is.
            String postData = "LapuId=" + params[0] + "&oldpass=" + URLEncoder.encode(params[1], "UTF-8")
                    + "&newpass=" + URLEncoder.encode(params[2], "UTF-8");

            connection = (HttpURLConnection) url.openConnection();
            Log.e("urll", url.toString());

            // Two session values travel in request headers, not in the form body.
            connection.setRequestProperty("Regid", SessionData.regId);
            connection.setRequestProperty("RechargeID", SessionData.rechargeId);

            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);

            connection.setRequestMethod(AppConstants.postMethod);

            connection.setDoOutput(true);


            // The body must be fully written before getInputStream is called for the reply.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(postData);
            wr.flush();
            wr.close();

            BufferedInputStream buffer = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(buffer));

            String line = null;
            // Lines are joined without separators; a JSON reply parses the same either way.
            while ((line = reader.readLine()) != null) {
                builder.append(line);

            }

        } catch (Exception ex) {
            // Any failure, including an HTTP error status that makes getInputStream throw, leaves
            // builder with whatever was read, usually nothing, so "" is returned.
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        Log.i("Change Password result", builder.toString());
        return builder.toString();


    }

    protected void handleResult(String result) {

        parseResponse(result);
    }

    void parseResponse(String response) {

        if (response != null) {

            try {

                Gson gson = new Gson();

                PasswordChangeResponse changePasswordResponse = gson.fromJson(response, new TypeToken<PasswordChangeResponse>() {
                }.getType());

                // A reply without "Status" makes getStatus return null, which throws here and
                // falls into the catch below.
                if (changePasswordResponse.getStatus().equalsIgnoreCase(AppConstants.passwordUpdatedMessage)) {

                    callback.onResponse(changePasswordResponse);

                } else {

                    callback.onError(changePasswordResponse.getStatus());

                }
            } catch (Exception error) {

                Log.e("JsonError", response);
                // an empty reply (the request failed) or one that does not parse
                callback.onError("Password Not updated.");
            }
        }
    }

}
