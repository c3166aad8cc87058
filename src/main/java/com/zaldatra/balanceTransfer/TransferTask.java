/*
 * Submits one member-to-member transfer in the background and reports it to a
 * TransferResultListener on the UI thread. execute takes the member id, amount and pin.
 * doInBackground adds the session user name and password, posts everything as an encoded form body
 * with the session's Regid and RechargeID headers, and returns the reply joined into one string.
 * parseResult then reads it as a TransactionResponse and chooses between onTransferResult and
 * onTransferError from its status.
 */
package com.zaldatra.balanceTransfer;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.response.TransactionResponse;
import com.zaldatra.webservices.ServiceUrls;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

//This  class is responsible for sending the Balance Transfer to the server, a json is a valid response for this
public class TransferTask extends AsyncTask<String,Void,String> {

    public TransferResultListener callback = null;
    HttpURLConnection urlConnection;

    /*This doInBackground sends the request of transfer to the server and
    returns out the balance response in the json format within an AsyncTask*/
    @Override
    protected String doInBackground(String... args) {

        StringBuilder result = new StringBuilder();
        Log.e("result", result.toString());
        try {
            URL url = new URL("https://service.example/WebServiceses/"+ ServiceUrls.balanceTransferUrl);

            Uri.Builder builder = new Uri.Builder();
            // Uri.Builder percent-encodes each value, and getEncodedQuery yields the pairs joined
            // by '&' with no leading '?', e.g. MemberID=M12&Amount=210&Pin=1234&... . Passing
            // fewer than three arguments throws here and leaves the result empty.
            builder.appendQueryParameter("MemberID", args[0])
                    .appendQueryParameter("Amount", args[1])
                    .appendQueryParameter("Pin", args[2])
                    .appendQueryParameter("UserName", SessionData.getUserName())
                    .appendQueryParameter("Password", SessionData.getPassword());
            Log.e("result", result.toString());


            String query = builder.build().getEncodedQuery();
            Log.e("urll", url.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            // Header values are read from SessionData when the task runs.
            urlConnection.setRequestProperty("Regid", SessionData.regId);
            urlConnection.setRequestProperty("RechargeID",SessionData.rechargeId);

            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(
                    urlConnection.getOutputStream());
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            // An HTTP error status makes getInputStream throw, so the method returns an empty
            // string. That string later parses to null and reaches onTransferError.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result.toString();
    }



    //onPostExecute method execute for post getting the json response which is then parsed using gson
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {

        parseResult(result);
    }


    //This method is responsible for parsing the current json response to a transaction response
    void parseResult(String result) {
        try {
            Gson gson = new Gson();
            Type typeTransactionResponse = new TypeToken<TransactionResponse>() {}.getType();
            TransactionResponse response =   gson.fromJson(result, typeTransactionResponse);
            // Success requires the status to equal AppConstants.balanceTransferAcceptedMessage,
            // ignoring case. The listener then receives only the status, not the full body.
            if (response.getStatus().equalsIgnoreCase(AppConstants.balanceTransferAcceptedMessage)) {
                callback.onTransferResult(response.getStatus());
            }
            else {
                Log.i("Result",result);
                // A readable reply with any other status passes only its status text. The catch
                // below passes the raw body instead, and a null status throws and also ends up
                // there.
                callback.onTransferError(response.getStatus());
            }
        }
        catch (Exception ex) {
            // Reached for an empty or malformed body, and for exceptions thrown inside either
            // listener call above.
            callback.onTransferError(result);
        }

    }





}
