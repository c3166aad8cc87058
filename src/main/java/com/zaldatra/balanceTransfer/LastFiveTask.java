/*
 * Posts the session member id to the last-five service on a background thread, sending no session
 * headers. On the UI thread it parses the reply as a LastFiveResponse for a
 * TransferResultListener. Only a Success status, in any case, reaches onLastFiveLoaded, and any
 * other status gets no callback. An empty or unparsable body goes to onTransferError with the raw
 * text.
 */
package com.zaldatra.balanceTransfer;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.response.LastFiveResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class LastFiveTask extends AsyncTask<Void, Void, String> {

    HttpURLConnection con;
    /**
     * The local URL in doInBackground shadows this name, so the constant is reached there as
     * this.url.
     */
    private static final String url = "https://service.example/WebServiceses/LastFiveResponse.asmx/LastFiveResponce";
    public TransferResultListener listener = null;

    @Override
    protected String doInBackground(Void... params) {

        StringBuilder jsonResults = new StringBuilder();

        try {
            URL url = new URL(this.url);
            // The id is joined without encoding; a null lapuId is sent as the text null.
            String urlParameters = "LapuId=" + SessionData.lapuId;

            con = (HttpURLConnection) url.openConnection();
            Log.e("urll", url.toString());
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestMethod("POST");
            con.setDoOutput(true);

            // Send request
            DataOutputStream wr = new DataOutputStream (
                    con.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            // Get Response
            BufferedInputStream in = new BufferedInputStream(con.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String line;
            while ((line = br.readLine()) != null) {
                jsonResults.append(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        // Empty after a failure before any line was read, and partial after one mid-read;
        // parseLastFive treats both as unparsable or as a non-success reply.
        return jsonResults.toString();

    }


    @Override
    protected void onPostExecute(String result) {

        handleResponse(result);
    }

    protected void handleResponse(String result) {
        parseLastFive(result);
    }

    void parseLastFive(String json) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<LastFiveResponse>() {
            }.getType();

            // Gson returns null for an empty string, so getStatus throws and the catch reports the
            // raw text.
            LastFiveResponse responses = gson.fromJson(json, type);
            if (responses.getStatus().equalsIgnoreCase("Success")) {
                listener.onLastFiveLoaded(responses.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // listener must be set before execute, since both the success and failure paths call
            // it without a check.
            listener.onTransferError(json);
        }

    }
}
