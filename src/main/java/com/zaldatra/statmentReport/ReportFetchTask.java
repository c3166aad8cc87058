/*
 * Fetches the balance statement for one date off the main thread. doInBackground posts the date as
 * a form field along with session header values and collects the reply body. onPostExecute then
 * runs on the main thread, parses the body into report rows with Gson and calls the listener.
 * listener must be set before execute, because parsing calls it directly.
 */
package com.zaldatra.statmentReport;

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
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ReportFetchTask extends AsyncTask<String, Void, String>{
    
    public ReportResultListener listener= null;
    /**
     * Kept as a field so the finally block can disconnect it.
     */
    HttpURLConnection connection;
    @Override
    protected String doInBackground(String... params) {
        return sendRequest(params);
    }
    
    @Override
    protected void onPostExecute(String result) {
    	deliverResult(result);
    }
    /**
     * Returns the body lines joined with no separators. On any exception it prints the trace and
     * returns whatever was read so far, which may be an empty string.
     */
    protected String sendRequest(String... params) {
    	
        BufferedReader reader = null;
        DataOutputStream outputStream;
        BufferedInputStream inputStream;
        StringBuilder response = new StringBuilder();
        try {

            URL url = new URL("https://api.example/WebServiceses/"+ ServiceUrls.balanceStatementUrl);

            // params[0] is the date text; URL-encoding keeps spaces and other characters valid in
            // the form body.
            String request =  "Date="+URLEncoder.encode(params[0], "UTF-8");

            connection = (HttpURLConnection) url.openConnection();
			Log.e("urll",url.toString());
            // Both header values are read from SessionData at the moment the request is built.
            connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
            connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            // Writing and closing the output stream sends the POST body before the response is
            // read.
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(request);
            outputStream.flush();
            outputStream.close();

            inputStream = new BufferedInputStream(connection.getInputStream());



            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;

            // readLine strips line breaks, so a multi-line reply becomes one continuous string.
            while((line = reader.readLine()) !=  null){
                response.append(line);
            }


        } catch(Exception exp) {
            exp.printStackTrace();

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }


        return response.toString();
    }

    protected void deliverResult(String result) {
        parseResponse(result);
		Log.e("day report", result);
    }
    
    void parseResponse(String response){
        
        if(response != null){
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ReportRow>>() {}.getType();

            // Gson returns null for an empty body, so report.size() throws, and throws itself on a
            // body that is not JSON; either way onError gets the body.
            try {
                ArrayList<ReportRow> report = gson.fromJson(response, type);
            	// A non-empty list goes to onSuccess; an empty list reaches neither callback.
            	if(report.size()!=0) {
                listener.onSuccess(report);
            	}
            }catch(Exception e){
            	listener.onError(response);
            }
            
        }
        
    }
    

}
