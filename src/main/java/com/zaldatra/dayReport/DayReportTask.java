/*
 * A background task that posts a date and the device id as a form-encoded body to the day report
 * service. It reads the reply into one string, which is then parsed with Gson on the UI thread
 * into ReportResponse. The parsed Data goes to the callback, which must be set before execute.
 * Network failures do not surface as exceptions: whatever text was read, possibly empty, is
 * returned, and parsing decides between showReport and showError.
 */
package com.zaldatra.dayReport;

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

/**
 * Fetch the day report data from server
 */
public class DayReportTask extends AsyncTask<String, Void, String> {

    /**
     * Must be assigned before execute; parseResponse calls it directly.
     */
    public ReportCallback callback = null;
    HttpURLConnection connection;

    @Override
    protected String doInBackground(String... params) {
        StringBuilder result = new StringBuilder();
        try {
            URL url = new URL("https://service.example/WebServiceses/" + ServiceUrls.dayReportUrl);
            // The builder is used only to encode the form body; getEncodedQuery yields a
            // percent-encoded "Date=…&DeviceID=…" string.
            Uri.Builder uriBuilder = new Uri.Builder()
                    .appendQueryParameter("Date", params[0])
                    .appendQueryParameter("DeviceID", SessionData.deviceId);

            String parameters = uriBuilder.build().getEncodedQuery();

            connection = (HttpURLConnection) url.openConnection();
            Log.e("urll", url.toString());
            // The session values go out as request headers, while the date travels in the body.
            connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            connection.setRequestMethod(AppConstants.postMethod);
            connection.setDoOutput(true);

            // The body is written only after all headers and the method are set, since opening the
            // output stream sends the request.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(parameters);
            wr.flush();
            wr.close();
            InputStream in = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine drops line breaks, so a multi-line JSON reply is joined into one line,
            // which Gson still accepts.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            // Any failure is only printed; result keeps whatever was read so far, often nothing.
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
        Log.e("day report::", result.toString());
        return result.toString();
    }

    protected void deliverResult(String content) {
        parseResponse(content);
        Log.e("day report", content);
    }

    void parseResponse(String content) {

        ReportResponse response;
        try {
            // Malformed text throws and goes to showError(null); an empty string makes Gson return
            // null, which then fails at getStatus and reaches the outer catch.
            response = new Gson().fromJson(content, new TypeToken<ReportResponse>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            callback.showError(null);
            return;
        }
        try {
            // Statuses are matched without case, and a status other than these three leads to no
            // callback at all.
            if (response.getStatus().equalsIgnoreCase("Success")) {
                callback.showReport(response.getData());
            } else if (response.getStatus().equalsIgnoreCase("Invalid user") ||
                    response.getStatus().equalsIgnoreCase("Data not available")) {
                callback.showError(response.getData());
            }
        } catch (Exception e) {
            // Nested so that an exception thrown inside the error callback is only printed and not
            // rethrown.
            try {
                callback.showError(response == null ? null : response.getData());
            } catch (Exception f) {
                f.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // onPostExecute runs on the UI thread, so the presenter and view calls that follow happen
        // there.
        deliverResult(s);
    }
}
