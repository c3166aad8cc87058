/*
 * Fetches the notification list for the current session in the background and hands the parsed
 * result to a NotificationListener on the UI thread. doInBackground posts the session's Regid and
 * RechargeID as request headers and collects the reply into one string. onPostExecute passes that
 * string through deliverResult to parseNotifications. parseNotifications then either tells the
 * listener the list is empty or gives it the decoded NotificationResponse. The listener field must
 * be set before execute, because parseNotifications calls it directly.
 */
package com.zaldatra.main;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationTask extends AsyncTask<Void, Void, String> {
    public NotificationListener listener = null;
    /**
     * Held as a field so the finally block can disconnect it even when the request failed partway
     * through.
     */
    HttpURLConnection connection;

    public NotificationTask() {
    }

    private void parseNotifications(String response) {
        try {
            // An empty JSON array means there are no notifications
            if (response.equals("[]")) {
                listener.onEmptyNotifications(response);
            } else if (response != null) {
                // Any reply other than exactly "[]" is decoded as a single NotificationResponse
                // object; if Gson yields null, the listener gets no call at all.
                Gson gson = new Gson();
                Type type = new TypeToken<NotificationResponse>() {
                }.getType();
                NotificationResponse notificationResponse = gson.fromJson(response, type);
                if (notificationResponse != null) {
                    listener.onNotificationsLoaded(notificationResponse);
                }
            }
        } catch (Exception e) {
            // A parse failure, such as a reply that is not valid JSON, is only printed; the
            // listener is not told.
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays empty if any step below throws, so the method returns "" rather than null on
        // network or server errors.
        StringBuilder result = new StringBuilder();
        try {


            URL url = new URL("https://service-host.example/WebServiceses/AddNotification.asmx/ShowNotification");
            connection = (HttpURLConnection) url.openConnection();
            Log.e("urll", url.toString());
            connection.setRequestProperty("Regid", SessionData.regId);
            connection.setRequestProperty("RechargeID", SessionData.rechargeId);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            // Opening and closing the output stream sends the POST with an empty body; only the
            // headers carry the session identifiers.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.flush();
            wr.close();

            InputStream in = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine strips line breaks, so a multi-line reply is joined into one continuous
            // string before parsing.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            Log.i("show NotificationResult", result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Log.i("Notification", result.toString());
        return result.toString();
    }

    protected void deliverResult(String result) {
        parseNotifications(result);

    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the UI thread after doInBackground, so the listener callbacks reached from here may
     * update views.
     */
    protected void onPostExecute(String s) {
        deliverResult(s);

    }
}
