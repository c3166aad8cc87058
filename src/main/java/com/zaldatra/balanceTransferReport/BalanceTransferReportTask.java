/*
 * Runs the balance-history request off the main thread, POSTing the chosen type and date as form
 * fields with the session headers, and turns the JSON reply into a ReportResponse. The caller sets
 * listener before execute, and onPostExecute then reports to it through onReportReceived or
 * onReportFailed. Any network error yields an empty body, which parsing turns into a failure
 * callback.
 */
package com.zaldatra.balanceTransferReport;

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
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class BalanceTransferReportTask extends AsyncTask<String, Void, String> {

    HttpURLConnection con;
    private final static String url = "https://service.example/WebServiceses/"+ ServiceUrls.balanceHistoryUrl;
    /**
     * Must be assigned before execute, because parseReport calls it on every outcome that fires a
     * callback.
     */
    public ReportCallback listener = null;

    @Override
    protected String doInBackground(String... params) {

        StringBuilder jsonResults = new StringBuilder();

        try {
            // this.url names the static field, which the local variable of the same name shadows.
            URL url = new URL(this.url);

            // params[0] is the type and params[1] is the date, in the order fetchReport passes
            // them; they go into the form body, not the URL.
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("Type", params[0])
                    .appendQueryParameter("Date", params[1]);
            String query = builder.build().getEncodedQuery();


            con = (HttpURLConnection) url.openConnection();
            Log.e("url", url.toString());
            con.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            con.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            con.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            con.setRequestMethod(AppConstants.postMethod);
            // Enables the request body; the query is written before the response stream is opened.
            con.setDoOutput(true);

            // Send request
            DataOutputStream wr = new DataOutputStream (
                    con.getOutputStream());

            wr.writeBytes(query);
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
            // On failure the builder keeps whatever had been read, often nothing, so an empty
            // string is returned.
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        Log.e("Transfer report", jsonResults.toString());
        return jsonResults.toString();

    }


    @Override
    protected void onPostExecute(String result) {

        // onPostExecute runs on the main thread, so the listener callbacks can update views.
        handleResponse(result);
    }

    protected void handleResponse(String result) {
        parseReport(result);
    }

    void parseReport(String json) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ReportResponse>() {
            }.getType();

            ReportResponse responses = gson.fromJson(json, type);
            // A status matching the no-data constant reports failure, the success constant
            // delivers the list, and any other status fires no callback.
            if (responses.getStatus().equalsIgnoreCase(AppConstants.dataNotAvailableMessage)) {
                listener.onReportFailed(responses.getData());
            }
            else if(responses.getStatus().equalsIgnoreCase(AppConstants.successMessage)){
                listener.onReportReceived(responses.getData());
            }

        } catch (Exception e) {
            // An empty body leaves responses null and a malformed one makes Gson throw, so both
            // cases end here with null data.
            listener.onReportFailed(null);
        }

    }
}
