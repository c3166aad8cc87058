/*
 * Builds the full URL from a call path, adds the session headers when asked, posts the form body
 * and joins the reply lines. Gson then reads the joined text as the requested class. Every failure
 * is logged and becomes null, including a bad URL, an HTTP error status that makes getInputStream
 * throw, and bad JSON. Callers therefore check for null rather than catch.
 */
package com.zaldatra.webservices;

import android.util.Log;

import com.google.gson.Gson;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The form POST of the login and the main screen's balance: sends the body, with the session
 * headers when asked, and reads the JSON reply as the given type.
 */
public class ServiceRequest {

    /** Returns the parsed reply, or null when the request fails. */
    public static <T> T post(String call, boolean withSession, String body, Class<T> type) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://service.example/WebServiceses/" + call);
            connection = (HttpURLConnection) url.openConnection();
            // The login passes false, since SessionData holds no ids until it succeeds.
            if (withSession) {
                connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
                connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
            }
            connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
            connection.setRequestMethod(AppConstants.postMethod);
            connection.setDoOutput(true);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // writeBytes drops the high byte of each char, so the body must already be
            // form-encoded ASCII, as Uri.encode output is.
            out.writeBytes(body);
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            // An empty reply gives null from Gson rather than an exception, so callers see the
            // same null as for a failure.
            return new Gson().fromJson(result.toString(), type);
        } catch (Exception e) {
            Log.e("ServiceRequest", call + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
