/*
 * Posts the session's member id on a background thread and reads the whole reply as one string. On
 * the UI thread it parses that string as a DownlineResponse and reports to a
 * ReverseResultListener. The session ids go out as headers, so the login must already have stored
 * them. The caller must set callback before execute, because every outcome after parsing calls it.
 */
package com.zaldatra.balanceReverse;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.downline.DownlineResponse;
import com.zaldatra.webservices.ServiceUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the downline members for the suggestion list, sending the session LapuId as a form field.
 */
public class DownlineFetchTask extends AsyncTask<Void, Void, String> {

    /**
     * Must be set before execute; parseDownlines calls it without a null check on every path.
     */
    public ReverseResultListener callback = null;

    /**
     * Kept as a field so the finally block can disconnect it. It stays null if the URL cannot be
     * built or opened, which the null check covers.
     */
    HttpURLConnection connection;

    @Override
    protected String doInBackground(Void... params) {
        StringBuilder contents = new StringBuilder();
        String urlParameters = null;
        try {
            // The method path comes from ServiceUrls.downlineUrl and is joined to the base path as
            // it is.
            URL url = new URL("https://api.example/WebServiceses/" + ServiceUrls.downlineUrl);
            // Appended without encoding, so the id must not contain characters such as &, = or
            // spaces.
            urlParameters = "LapuId=" + SessionData.lapuId;

            connection = (HttpURLConnection) url.openConnection();
            Log.e("url", url.toString());
            // Literal header names with the same values as AppConstants.regIdHeader and
            // rechargeIdHeader.
            connection.setRequestProperty("Regid", SessionData.regId);
            connection.setRequestProperty("RechargeID", SessionData.rechargeId);

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");
            // With output enabled, the connection is opened when getOutputStream is first called,
            // so every header must be set before that line.
            connection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, so the body must be plain ASCII.
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            InputStream is = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // readLine drops the line breaks and joins a multi-line reply into one line, which
            // JSON parsing ignores. Bytes are decoded with the default charset.
            while ((line = reader.readLine()) != null) {
                contents.append(line);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // After any exception the partial or empty body is returned, and parseDownlines handles
        // it.
        return contents.toString();
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the UI thread, so the listener can fill views directly.
        handleResponse(response);
    }

    protected void handleResponse(String response) {
        // onPostExecute routes through this protected method, so a subclass can replace the
        // parsing.
        parseDownlines(response);
    }

    void parseDownlines(String response) {

        // The response is never null when it comes from doInBackground, which always returns the
        // builder's text.
        Log.i("down=", response);
        try {
            Gson gson = new Gson();
            // A TypeToken gives the same Type as DownlineResponse.class here, since the class is
            // not generic.
            final TypeToken<DownlineResponse> token = new TypeToken<DownlineResponse>() {
            };
            DownlineResponse downlineResponse = gson.fromJson(response, token.getType());
            // "Success" in any case delivers the members, the not-available status goes to
            // onReverseError, and any other status gets no callback.
            if (downlineResponse.getStatus().equalsIgnoreCase("Success")) {
                callback.onDownlineLoaded(downlineResponse.getData());
            } else if (downlineResponse.getStatus().equalsIgnoreCase(AppConstants.dataNotAvailableMessage)) {
                    // Here the listener receives the status text, while the catch below passes the
                    // raw body.
                    callback.onReverseError(downlineResponse.getStatus());
            }
        } catch (Exception e) {
            // An empty or unparsable body ends here, and goes to onReverseError.
            e.printStackTrace();
            callback.onReverseError(response);
        }
    }
}
