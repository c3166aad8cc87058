/*
 * Fetches the ticket report off the UI thread and hands the parsed list to a TicketReportCallback.
 * doInBackground posts a request with an empty body, identified only by the session headers, and
 * reads the whole reply into one string. onPostExecute then parses that string on the UI thread.
 * Every path through parseResponse ends in one onTicketsLoaded call, which passes null for
 * anything but a success status, so listener must be set before execute.
 */
package com.zaldatra.ticketReport;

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

public class FetchTicketsTask extends AsyncTask<Void, Void, String> {
	/**
	 * Set by TicketReportPresenter.loadTickets before the task runs.
	 */
	public TicketReportCallback listener = null;
	/**
	 * Kept as a field so the finally block can disconnect whatever was opened, even when a later
	 * step fails.
	 */
	HttpURLConnection connection;

	@Override
	protected String doInBackground(Void... params) {
		return fetchTickets(params);
	}

	protected String fetchTickets(Void... params) {
		StringBuilder result = new StringBuilder();
		try {

			URL url = new URL("https://service.example/WebServiceses/" + ServiceUrls.viewTicketUrl);
			connection = (HttpURLConnection) url.openConnection();
			Log.e("url", url.toString());
			connection.setRequestProperty("Regid", SessionData.regId);
			connection.setRequestProperty("RechargeID", SessionData.rechargeId);
			connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
			connection.setRequestMethod(AppConstants.postMethod);
			connection.setDoOutput(true);
			// Opening and closing the output stream sends the POST with no body, so the request
			// carries only the Regid and RechargeID headers.
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			wr.flush();
			wr.close();
			InputStream in = new BufferedInputStream(connection.getInputStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
		} catch (Exception ex) {
			// A network or I/O error leaves result empty or partial, and parseResponse then
			// reports it as a failure.
			ex.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result.toString();
	}

	@Override
	protected void onPostExecute(String json) {
		handleResponse(json);
	}

	protected void handleResponse(String result) {
		parseResponse(result);
	}

	void parseResponse(String response) {
		try {

			Gson gson = new Gson();
			TicketReportResponse ticketResponse = gson.fromJson(response, new TypeToken<TicketReportResponse>() {
			}.getType());
			// Only a status equal to AppConstants.successMessage, ignoring case, passes Data on,
			// and Data may itself be null if the reply had no such field.
			if (ticketResponse.getStatus().equalsIgnoreCase(AppConstants.successMessage)) {

				listener.onTicketsLoaded(ticketResponse.getData());
			} else {
				listener.onTicketsLoaded(null);
			}

		} catch (Exception e) {
			// Catches malformed JSON and also an empty reply: Gson returns null for it, so
			// getStatus throws and the listener gets null.
			e.printStackTrace();
			listener.onTicketsLoaded(null);
		}
	}
}
