/*
 * A background task that posts the session's LapuId to the downline service, with the session
 * headers, and reads the reply into one string. On the UI thread the string is parsed with Gson
 * into DownlineResponse. A success status hands Data to the callback's onSuccess, and anything
 * else, including failed parsing, hands the raw text to onError. The callback must be set before
 * execute.
 */
package com.zaldatra.downline;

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

/**
 * Task to request for downline list
 */
public class DownlineTask extends AsyncTask<Void, Void, String> {

    /**
     * Must be assigned before execute; parseResponse calls it without a null check.
     */
    public DownlineCallback callback = null;
    HttpURLConnection client;

    @Override
    protected String doInBackground(Void... params) {

        StringBuilder result = new StringBuilder();

        try {
            URL url = new URL("https://service.example/WebServiceses/" + ServiceUrls.downlineUrl);
            // The body is built by plain concatenation, so lapuId is sent exactly as stored,
            // without encoding.
            String parameter = "LapuId=" + SessionData.lapuId;

            client = (HttpURLConnection) url.openConnection();
            Log.e("url", url.toString());
            client.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            client.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            client.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            client.setRequestMethod(AppConstants.postMethod);
            client.setDoOutput(true);

            // Opening the output stream sends the request, so the headers above must already be
            // set.
            DataOutputStream wr = new DataOutputStream(client.getOutputStream());
            wr.writeBytes(parameter);
            wr.flush();
            wr.close();


            InputStream inputStream = new BufferedInputStream(client.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            // Failures are only printed, and the method returns whatever was read, possibly "".
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.disconnect();
            }
        }

        // An empty string here makes Gson return null, and the getStatus call then throws into
        // onError.
        return result.toString();
    }

    protected void deliverResult(String content) {
        parseResponse(content);
    }

    void parseResponse(String content) {
        Log.i("down=", content);
        try {
            DownlineResponse response = new Gson().fromJson(content, new TypeToken<DownlineResponse>() {
            }.getType());
            // The success status is compared case-insensitively against
            // AppConstants.successMessage.
            if (response.getStatus().equalsIgnoreCase(AppConstants.successMessage)) {
                callback.onSuccess(response.getData());
            } else {
                callback.onError(content);
            }
        } catch (Exception e) {
            // Any parse or callback exception also ends in onError with the raw reply text.
            callback.onError(content);
        }
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }
}
