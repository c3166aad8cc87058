/*
 * Runs one number search off the main thread and hands the result to a SearchCallback.
 * doInBackground POSTs the number with session headers and returns the raw reply text, which is
 * empty on any failure. onPostExecute parses it on the main thread. It calls onSearchSuccess only
 * when the status matches the success message, and otherwise onSearchFailed. The listener must be
 * set before execute.
 */
package com.zaldatra.searchNumber;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.webservices.ServiceUrls;
import com.zaldatra.constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SearchNumberTask extends AsyncTask<String, String, String> {
    public SearchCallback listener = null;

    @Override
    protected String doInBackground(String... args) {

       return sendSearchRequest(args);
    }

    @Override
    protected void onPostExecute(String response) {

        handleResponse(response);
    }
    HttpURLConnection connection;
    /**
     * params[0] is the number and is the only form field in the body. Any exception, including a
     * missing argument, is printed and the text read so far is returned, so callers see an empty
     * string rather than an error.
     */
    protected String sendSearchRequest(String...params)
    {
        StringBuilder result = new StringBuilder();

        try {
            URL url = new URL("https://rechargeservice.example/WebServiceses/"+ServiceUrls.mobileRechargeStatusUrl);
            String query="MobileNo="+params[0];
            this.connection = (HttpURLConnection) url.openConnection();
            this.connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            this.connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            this.connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            this.connection.setRequestMethod(AppConstants.postMethod);
            this.connection.setDoOutput(true);
            DataOutputStream stream = new DataOutputStream(this.connection.getOutputStream());
            stream.writeBytes(query);
            stream.flush();
            stream.close();
            BufferedInputStream inputStream = new BufferedInputStream(this.connection.getInputStream());

            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String responseLine = in.readLine();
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

    protected void handleResponse(String response)
    {

        parseSearchResponse(response);
    }

    /**
     * Example: a reply whose Status equals the success message, ignoring case, passes its Data
     * list on, and that list is null if the reply had no Data key. Any other status goes to
     * onSearchFailed with the whole response.
     */
    void parseSearchResponse(String response) {

        try {
            Gson converter = new Gson();
            SearchResponse searchResponse = converter.fromJson(response, new TypeToken<SearchResponse>() {
            }.getType());
            if (searchResponse.getStatus().equalsIgnoreCase(AppConstants.successMessage)) {
                listener.onSearchSuccess(searchResponse.getData());
            } else {
                listener.onSearchFailed(searchResponse);
            }
        } catch (Exception ex) {
            // An empty body parses to null and a missing status throws here too, so both end as a
            // failure carrying the data-not-available message.
            ex.printStackTrace();
            listener.onSearchFailed(new SearchResponse(AppConstants.dataNotAvailableMessage));
        }
    }
}
