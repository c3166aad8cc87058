/*
 * Fetches the recent history list for the reverse screen in the background and hands it to a
 * ReverseResultListener on the UI thread. doInBackground posts the session's LapuId as a form body
 * and collects the reply as one string. onPostExecute passes that string through handleResult to
 * parseResult, which reads it with Gson as a LastFiveResponse. The listener field has to be set
 * before execute, because both the success path and the error path call it without a null check.
 */
package com.zaldatra.balanceReverse;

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

public class LastFiveTask extends AsyncTask<Void,Void,String> {

    /**
     * Receives the parsed items on success, or the raw reply text when parsing fails.
     */
    public ReverseResultListener listener = null;
    HttpURLConnection urlConnection;


    @Override
    protected String doInBackground(Void... args) {
        StringBuilder result = new StringBuilder();

        try {

            URL url = new URL("https://service.example/WebServiceses/LastFiveResponse.asmx/LastFiveResponce");
            String urlParameters = "LapuId="+ SessionData.lapuId;
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("urll",url.toString());
            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(
                    urlConnection.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();
            // getInputStream throws for an HTTP error status. That lands in the catch below and
            // leaves the result empty.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // readLine drops line breaks, so a reply over several lines is joined into one line.
            // If the read fails part way, whatever was appended so far is still returned.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The field is still null when the code never reached openConnection.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result.toString();
    }


    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {
        parseResult(result);
    }

    void parseResult(String result) {
        try {
            Gson gson = new Gson();
            Type typeLastFiveResponse = new TypeToken<LastFiveResponse>() {}.getType();
            LastFiveResponse response=   gson.fromJson(result, typeLastFiveResponse);
            // An empty body (e.g. no connection) parses to null, which goes to onReverseError
            if (response.getStatus().equalsIgnoreCase("Success")) {
                listener.onLastFiveLoaded(response.getData());
            }

        }
        catch (Exception e) {
            listener.onReverseError(result);
        }

    }



}
