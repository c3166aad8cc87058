/*
 * Loads the current member's downline in the background and hands it to a TransferResultListener
 * on the UI thread. doInBackground posts the session LapuId with the session's Regid and
 * RechargeID headers and returns the reply as one string. onPostExecute passes that string through
 * handleResult to parseResult, which reads it with Gson as a DownlineResponse and chooses a
 * callback from its status.
 */
package com.zaldatra.balanceTransfer;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.downline.DownlineResponse;
import com.zaldatra.webservices.ServiceUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownlineFetchTask extends AsyncTask<Void,Void,String> {

    //Interface
    public TransferResultListener listener = null;
    HttpURLConnection urlConnection;

    /*Downline Fetch Task is responsible for obtaining all the member IDs for the
     balance transfer, they are then added into the ConsistyAutoCompletTextView*/
    @Override
    protected String doInBackground(Void... args) {
        StringBuilder result = new StringBuilder();
        try {
            URL url = new URL("https://service.example/WebServiceses/"+ ServiceUrls.downlineUrl);

            String urlParameters = "LapuId="+ SessionData.lapuId;
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("url",url.toString());
            urlConnection.setRequestProperty("Regid",SessionData.regId);
            urlConnection.setRequestProperty("RechargeID",SessionData.rechargeId);
            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(
                    urlConnection.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();
            // An HTTP error status makes getInputStream throw, and the catch leaves the result
            // empty. An empty body parses to null, and parseResult turns that into
            // onTransferError.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // readLine drops line breaks, so the body arrives as one joined line.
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
        Log.i("down=",result);
        try {
            Gson gson = new Gson();
            Type typeDownlineResponse = new TypeToken<DownlineResponse>() {}.getType();
            DownlineResponse response =   gson.fromJson(result, typeDownlineResponse);
            // Statuses are compared ignoring case. A status that is neither "Success" nor
            // AppConstants.dataNotAvailableMessage calls no callback, so the suggestions stay as
            // they were.
            if (response.getStatus().equalsIgnoreCase("Success")) {
                listener.onDownlineLoaded(response.getData());
            }
            else if (response.getStatus().equalsIgnoreCase(AppConstants.dataNotAvailableMessage)) {
                listener.onTransferError(response.getStatus());
            }
        }
        catch (Exception ex) {
            // Malformed or empty bodies, a null status, and exceptions thrown inside
            // onDownlineLoaded all end here, and the raw body is passed on.
            ex.printStackTrace();
            listener.onTransferError(result);
        }

    }



}
