/*
 * Fetches the most recent recharges for the session's LapuId in the background and hands them to a
 * listener on the main thread. doInBackground calls fetchLastRecharges, which POSTs a form-encoded
 * body and returns the raw response text. onPostExecute passes that text to parseResponse, which
 * decodes it as a LastFiveResponse with Gson. The caller must assign listener before executing the
 * task, because the success branch calls it directly.
 */
package com.zaldatra.rechargeActivity;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.response.LastFiveResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class RecentRechargeTask extends AsyncTask<Void, Void, String> {

    public RechargeListener listener = null;
    /**
     * Kept as a field so the finally block can disconnect it even when an exception was thrown
     * after it was opened.
     */
    HttpURLConnection connection;

    /**
     * function to fetch last five recharges
     */
    protected String fetchLastRecharges(Void... strings) {

        StringBuilder result;
        result = new StringBuilder();

        try {
            URL url = new URL("https://recharge.example/WebServiceses/LastFiveResponse.asmx/LastFiveResponce");
            // The body is a single form field taken from SessionData.lapuId at the moment the task
            // runs, not when it is created.
            String urlParameters = "LapuId=" + SessionData.lapuId;
            connection = (HttpURLConnection) url.openConnection();
            Log.e("urll", url + "");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Writing to the output stream sends the request; the stream is closed before the
            // response is read.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();
            InputStream in = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;

            // Lines are joined with no separator, so a multi-line reply becomes one string; this
            // is harmless for JSON.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        Log.i("Result", result.toString());
        return result.toString();

    }

    protected void onResponseReceived(String result)
    {
        parseResponse(result);
    }

    void parseResponse(String result)
    {
        LastFiveResponse response;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<LastFiveResponse>(){}.getType();
            response = gson.fromJson(result, type);

            // Only a "Success" status reaches the listener. Any other status, including "Data not
            // available", produces no callback, and a parse failure or missing status is caught
            // below.
            if (response.getStatus().equalsIgnoreCase("Success")) {
                listener.onListReceived(response.getData());
            }
            else {
                if (response.getStatus().equalsIgnoreCase("Data not available")) {
                    //do nothing
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }


    /**
     * Runs on a worker thread, so it must not touch views.
     */
    @Override
    protected String doInBackground(Void... strings) {
        return fetchLastRecharges(strings);
    }

    /**
     * Runs on the main thread, so the listener may update the UI directly.
     */
    @Override
    protected void onPostExecute(String result) {
        onResponseReceived(result);
    }
}
