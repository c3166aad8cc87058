/*
 * Fetches the last ten transactions in the background. doInBackground sends a POST with the
 * session's registration and recharge ids as headers and an empty body, then reads the whole reply
 * into one string. onPostExecute passes that string to parseReport on the UI thread. Parsing turns
 * a success status into the Data list and every other outcome, network failures included, into
 * null, and delivers the result to listener.
 */
package com.zaldatra.last10Report;

import android.os.AsyncTask;
import android.util.Log;

import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.webservices.ServiceUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportTask extends AsyncTask<Void, Void, String> {
    HttpURLConnection connection;
    public ReportCallback listener=null;

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    @Override
    protected String doInBackground(Void... params) {
            return fetchReport(params);
    }

    /*
        *connect to the server for fetching last 10 reports
        */
    protected String fetchReport(Void[] params) {
        StringBuilder result = new StringBuilder();
        /*header params*/

        try {
            URL url = new URL("https://service.example/WebServiceses/" + ServiceUrls.last10TransUrl);
            DataOutputStream dataOutputStream;
            BufferedReader bufferedReader;
            InputStream inputStream;
            connection = (HttpURLConnection) url.openConnection();
            Log.e("url", url.toString());
            connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            connection.setRequestMethod(AppConstants.postMethod);
            connection.setDoOutput(true);
            // With doOutput set, opening and closing the output stream sends the POST with an
            // empty body. The form content type is declared, but no fields are written.
            dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.flush();
            dataOutputStream.close();
            inputStream = new BufferedInputStream(connection.getInputStream());
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // Lines are joined without separators. JSON tolerates this, because line breaks
            // outside strings are only whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }

        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, is only
            // printed. Whatever text was read, often none, is still returned.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        Log.i("LAst10Report", result.toString());
        return result.toString();
    }
    /*handle result
     * @param result
     */
    protected void handleResult(String result) {
        parseReport(result);
    }
    /*parse last 10 report from the json response
     * @param string
     */
    void parseReport(String string) {
        // fetchReport always returns a string, so this check passes and an empty reply reaches
        // Gson.
        if (string != null) {
            Type responseType = new com.google.gson.reflect.TypeToken<ReportResponse>() {
            }.getType();
            try {
                // Gson returns null for empty input, so after a failed request the getStatus()
                // call throws and the catch delivers null. Malformed JSON ends up in the same
                // catch.
                ReportResponse response = new com.google.gson.Gson().fromJson(string, responseType);
                // The status is compared case-insensitively with the success text. Any other
                // status yields null, even when Data is present.
                if (response.getStatus().equalsIgnoreCase(AppConstants.successMessage)) {
                    listener.onReportReceived(response.getData());
                } else {
                    listener.onReportReceived(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                listener.onReportReceived(null);
            }
        }
    }
}
