/*
 * Sends one recharge request off the main thread and reports its outcome to a RechargeListener.
 * doInBackground POSTs a form built from the four arguments plus session values and returns the
 * raw reply, which is empty on failure. onPostExecute parses it on the main thread and normally
 * ends in onStatusReceived, with a fallback message when no status could be read. The listener
 * must be set before execute, since parsing calls it.
 */
package com.zaldatra.rechargeActivity;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.webservices.ServiceUrls;
import com.zaldatra.response.StatusCheckResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RechargeTask extends AsyncTask<String, String, String> {
    public RechargeListener listener = null;
    HttpURLConnection connection;

    @Override
    protected String doInBackground(String... args) {
        return sendRechargeRequest(args);
    }

    @Override
    protected void onPostExecute(String response) {
        handleResponse(response);
    }

    /**
     * params holds the HLR code, amount, number and service ID at indexes 0 to 3. Passing fewer
     * than four values throws inside the try and yields an empty reply.
     */
    protected String sendRechargeRequest(String... params) {
        StringBuilder result = new StringBuilder();

        try {
            URL url = new URL("https://rechargeservice.example/WebServiceses/" + ServiceUrls.rechargeUrl);
            // Uri.Builder percent-encodes each value, and getEncodedQuery gives the key=value&...
            // string that is written as the form body.
            String query = new Uri.Builder().appendQueryParameter("HLR", params[0])
                    .appendQueryParameter("Amount", params[1])
                    .appendQueryParameter("MobileNumber", params[2])
                    .appendQueryParameter("DeviceID", SessionData.deviceId)
                    .appendQueryParameter("UserName", SessionData.getUserName())
                    .appendQueryParameter("Password", SessionData.getPassword())
                    .appendQueryParameter("ServiceID", params[3])
                    .build().getEncodedQuery();
            Log.i("UserName",SessionData.getUserName());
            this.connection = (HttpURLConnection) url.openConnection();
            this.connection.setRequestProperty("Regid", SessionData.regId);
            this.connection.setRequestProperty("RechargeID", SessionData.rechargeId);
            this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            this.connection.setRequestMethod("POST");
            this.connection.setDoOutput(true);
            DataOutputStream stream = new DataOutputStream(this.connection.getOutputStream());
            stream.writeBytes(query);
            stream.flush();
            stream.close();
            BufferedInputStream inputStream = new BufferedInputStream(this.connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined without separators, which suits a single JSON reply. Any failure in
            // the try returns whatever was read so far, often an empty string.
            while (true) {
                String responseLine = reader.readLine();
                if (responseLine != null) {
                    result.append(responseLine);
                } else {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
        return result.toString();
    }

    protected void handleResponse(String response) {
        parseRechargeResponse(response);
    }

    /**
     * Gson returns null for an empty body, so the status read below throws and the catch supplies
     * the fallback. Every parsed status, accepted or not, goes to onStatusReceived.
     */
    void parseRechargeResponse(String response) {
        StatusCheckResponse statusCheckResponse = null;
        try {
            Gson converter = new Gson();
            statusCheckResponse = converter.fromJson(response, new TypeToken<StatusCheckResponse>() {
            }.getType());
            if (statusCheckResponse.getStatus().equalsIgnoreCase("Recharge request accepted.")) {
                listener.onStatusReceived(statusCheckResponse);

            } else {
                listener.onStatusReceived(statusCheckResponse);
            }
        } catch (Exception ex) {
            // If the listener itself throws after a good parse, the status is non-null, so the
            // check below sends no second report.
            ex.printStackTrace();
            // a failed request (empty body) or a reply without a status is reported as not accepted
            if (statusCheckResponse == null || statusCheckResponse.getStatus() == null) {
                listener.onStatusReceived(new StatusCheckResponse(AppConstants.rechargeNotAcceptedMessage));
            }
        }

    }


}
