/*
 * Sends one balance reversal request in the background and reports the outcome to a
 * ReverseResultListener on the UI thread. execute takes the member id, amount and pin in that
 * order. doInBackground adds the session user name and password, posts everything as an encoded
 * form body with the session's Regid and RechargeID headers, and returns the reply as one string.
 * parseResult reads that string as a TransactionResponse and chooses the success or error callback
 * from its status.
 */
package com.zaldatra.balanceReverse;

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

public class ReverseBalanceTask extends AsyncTask<String,Void,String> {

    public ReverseResultListener callback = null;
    HttpURLConnection urlConnection;

    @Override
    protected String doInBackground(String... args) {

        StringBuilder result = new StringBuilder();
        Log.e("result", result.toString());
        try {
            URL url = new URL("https://service.example/WebServiceses/"+ ServiceUrls.balanceTransferAliasUrl);

            Uri.Builder builder = new Uri.Builder();
            // Uri.Builder percent-encodes each value, and getEncodedQuery joins the pairs with '&'
            // and adds no leading '?', e.g.
            // MemberID=M12&Amount=100&Pin=1234&UserName=...&Password=... . Passing fewer than
            // three arguments throws here; the exception is caught below and the result stays
            // empty.
            builder.appendQueryParameter("MemberID", args[0])
                    .appendQueryParameter("Amount", args[1])
                    .appendQueryParameter("Pin", args[2])
                    .appendQueryParameter("UserName", SessionData.getUserName())
                    .appendQueryParameter("Password", SessionData.getPassword());
            String query = builder.build().getEncodedQuery();
            Log.e("urll", url.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            // Both header values are read from SessionData when the task runs, not when it was
            // created.
            urlConnection.setRequestProperty("Regid", SessionData.regId);
            urlConnection.setRequestProperty("RechargeID", SessionData.rechargeId);

            urlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(
                    urlConnection.getOutputStream());
            wr.writeBytes(query);
            wr.flush();
            wr.close();
            // An HTTP error status makes getInputStream throw. The result then stays empty, and
            // parsing later routes it to onReverseError.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            String line = "";
            // readLine strips line breaks, so the body arrives as one joined line.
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
        Log.e("reverse",result.toString());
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
            Type typeTransactionResponse = new TypeToken<TransactionResponse>() {}.getType();
            TransactionResponse response =   gson.fromJson(result, typeTransactionResponse);
            // Only a status equal to AppConstants.balanceTransferAcceptedMessage, ignoring case,
            // counts as success, and the listener then gets that status text rather than the whole
            // body. Any other status, an empty body that parses to null, or a malformed body sends
            // the raw body to onReverseError, and so does an exception thrown inside
            // onReverseResult.
            if (response.getStatus().equalsIgnoreCase(AppConstants.balanceTransferAcceptedMessage)) {
                callback.onReverseResult(response.getStatus());
            }
            else {
                callback.onReverseError(result);
            }
        }
        catch (Exception ex) {
            callback.onReverseError(result);
        }

    }





}
