/*
 * Posts the selected type and day code to the report service in the background, then turns the
 * JSON reply into rows for a ReportCallback. doInBackground sends the two values form-encoded,
 * with the session's identifiers as headers, and returns the whole reply as one string.
 * onPostExecute feeds that string through deliverResult to parseResponse on the UI thread. The
 * callback field must be assigned before execute.
 */
package com.zaldatra.purchaseReport;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.webservices.ServiceUrls;
import com.zaldatra.constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class ReportFetchTask extends AsyncTask<String, Void, String> {

    public ReportCallback callback = null;
    HttpURLConnection connection;

    @Override
    protected String doInBackground(String[] params) {
        StringBuilder result = new StringBuilder();
        try {

            // params[0] is the type code and params[1] the day code, in the order ReportPresenter
            // passes them; for example, values A and B encode to Type=A&DayCode=B.
            URL url = new URL("https://service-host.example/WebServiceses/" + ServiceUrls.fundTransferReportUrl);
            String encodedData = new Uri.Builder()
                    .appendQueryParameter("Type", params[0])
                    .appendQueryParameter("DayCode", params[1])
                    .build()
                    .getEncodedQuery();

            connection = (HttpURLConnection) url.openConnection();
            Log.e("url", url.toString());

            connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            connection.setRequestMethod(AppConstants.postMethod);
            connection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which loses nothing here because
            // getEncodedQuery returns percent-encoded ASCII.
            wr.writeBytes(encodedData);
            wr.flush();
            wr.close();

            InputStream in = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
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
        Log.i("!!!>>>>>Purchase report", result.toString());
        // Returns "" rather than null when the request failed, since the builder starts empty.
        return result.toString();
    }

    protected void deliverResult(String result) {
        parseResponse(result);
    }

    void parseResponse(String result) {

        Log.i("Purchase>>>>>>>>>=", result);

        try {
            Gson gson = new Gson();
            Type responseType = new TypeToken<ReportResponse>() {
            }.getType();
            ReportResponse response = gson.fromJson(result, responseType);
            // A status equal to the success text delivers the Data list, and one equal to the
            // data-not-available text reports the raw reply as an error. Any other status makes no
            // callback.
            if (response.getStatus().equalsIgnoreCase(AppConstants.successMessage)) {
                callback.onReport(response.getData());
            } else if (response.getStatus().equalsIgnoreCase(AppConstants.dataNotAvailableMessage)) {
                callback.onError(result);
            }

        } catch (Exception e) {
            // An empty reply decodes to null in Gson, so getStatus throws and this path reports
            // the raw reply as an error; malformed JSON also ends here.
            e.printStackTrace();
            callback.onError(result);
        }
    }

    protected void onPostExecute(String s) {
        deliverResult(s);
    }
}
