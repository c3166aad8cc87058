/*
 * Sends a password-reset request in the background. doInBackground takes the member id as
 * params[0] and the mobile number as params[1], form-encodes them as LapuId and MobileNo, POSTs
 * them and collects the reply. onPostExecute parses the reply on the UI thread as a
 * StatusResponse. Only one exact status sentence counts as success; every other outcome goes to
 * showResetFailure on listener, which must be set before execute.
 */
package com.zaldatra.login;

import android.os.AsyncTask;
import android.util.Log;

import com.zaldatra.webservices.ServiceUrls;
import com.zaldatra.response.StatusResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PasswordResetTask extends AsyncTask<String, Void, String> {
    HttpURLConnection connection;
    public LoginPresenter listener=null;
    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    @Override
    protected String doInBackground(String... params) {
 return requestPasswordReset(params);
    }
    /*request to password reset*/
    protected String requestPasswordReset(String[] params){
        StringBuilder result = new StringBuilder();

        /*get url*/
        try {
            URL url=new URL("https://service.example/WebServiceses/"+ ServiceUrls.forgotPasswordUrl);
            /*where request paramteres are stored*/
            String urlParameters="LapuId="+URLEncoder.encode(params[0],"UTF-8")
                    +"&MobileNo="+URLEncoder.encode(params[1],"UTF-8");
            DataOutputStream dataOutputStream;
            BufferedReader bufferedReader;
            InputStream inputStream;
            connection=(HttpURLConnection)url.openConnection();
            Log.e("urll",url.toString());
            connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            dataOutputStream=new DataOutputStream(connection.getOutputStream());
            // writeBytes writes the low byte of each char. That is enough here, because URL
            // encoding leaves only ASCII.
            dataOutputStream.writeBytes(urlParameters);
            dataOutputStream.flush();
            dataOutputStream.close();
            inputStream=new BufferedInputStream(connection.getInputStream());
            bufferedReader=new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line=bufferedReader.readLine())!=null){
                result.append(line);
            }

        }catch (Exception e){
            // Failures are only printed. The text read so far, often empty, is still returned and
            // parsed.
            e.printStackTrace();
        }finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        Log.i("Result",result.toString());
        return result.toString();
    }

    protected void handleResult(String result){
        parseResponse(result);
    }
    /*call back for parse request response*/
    void parseResponse(String string){
        // requestPasswordReset always returns a string, so both null checks pass and an empty
        // reply depends on the null test below.
        if (string!=null){
            if (string!=null) {
                Type responseType = new com.google.gson.reflect.TypeToken<StatusResponse>(){}.getType();
                StatusResponse response=(new com.google.gson.Gson().fromJson(string,responseType));
                // an empty body parses to null
                if (response != null && response.getStatus().equals("Password reset successfully on register mobileno")){
                    listener.showResetSuccess(response);

                } else {
                    listener.showResetFailure();
                }
            }
        }
    }
}
