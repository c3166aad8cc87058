/*
 * Posts the notification text as a form field to the add-notification service on a background
 * thread, sending the session's registration and recharge ids as headers, then parses the JSON
 * reply on the UI thread. The reply's Status decides the callback: a case-insensitive match with
 * the success text goes to onResponse, any other status goes to onFailure with that status, and an
 * exception while parsing goes to onFailure with the fixed failure text.
 */
package com.zaldatra.addNotification;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.webservices.ServiceUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AddNotificationTask extends AsyncTask<String, Void, String> {

    /**
     * Must be set before execute, because parseResponse calls it with no null check.
     */
    public AddNotificationCallback callback = null;

    HttpURLConnection connection = null;

    @Override
    protected String doInBackground(String... params) {
        StringBuilder contents = new StringBuilder();

        Log.e("result", contents.toString());

        // Only the first argument is sent, so execute needs at least one string.
        String notification = params[0];
        try {
            URL url = new URL("https://api.example/WebServiceses/" + ServiceUrls.addNotificationUrl);

            // Percent-encodes the text, so characters such as & or = cannot split it into extra
            // form fields.
            String urlParameters = new Uri.Builder()
                    .appendQueryParameter("NotificationText", notification)
                    .build().getEncodedQuery();
            Log.e("urll", url.toString());

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);

            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            connection.setRequestMethod(AppConstants.postMethod);
            connection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough here because the
            // encoded query is ASCII.
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            InputStream is = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // Lines are joined without separators, which makes no difference to a JSON body.
            while ((line = reader.readLine()) != null) {
                contents.append(line);
            }


        } catch (Exception e) {
            // On a failure, contents keeps whatever was read, often nothing, and parseResponse
            // decides the outcome instead of this method.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return contents.toString();
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the UI thread, so the callbacks can update views directly.
        handleResponse(response);
    }

    protected void handleResponse(String response) {
        parseResponse(response);
    }

    void parseResponse(String response) {

        try {
            Gson gson = new Gson();
            final TypeToken<NotificationResponse> token = new TypeToken<NotificationResponse>() {
            };
            // Gson returns null for an empty body; the resulting exception is caught and reported
            // as a failure.
            NotificationResponse notificationResponse = gson.fromJson(response, token.getType());
            if (notificationResponse.getStatus().equalsIgnoreCase(AppConstants.notificationAddedSuccessMessage)) {
                callback.onResponse(notificationResponse);
            } else {
                callback.onFailure(notificationResponse.getStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(AppConstants.notificationFailedMessage);
        }
    }
}
