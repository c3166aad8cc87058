/*
 * Sends the new-user activation form off the UI thread and reports the server's verdict to an
 * AddUserCallback. doInBackground form-encodes the four fields together with the session
 * credentials, posts them with the session headers and reads the reply into one string.
 * onPostExecute then parses that string on the UI thread. Only the two known activation statuses
 * lead to a callback, so the listener may never be called.
 */
package com.zaldatra.userActivation;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.SessionData;
import com.zaldatra.constants.AppConstants;
import com.zaldatra.webservices.ServiceUrls;
import com.zaldatra.response.PasswordChangeResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SubmitUserTask extends AsyncTask<String, Void, String> {
	public AddUserCallback listener = null;
	/**
	 * Kept as a field so the finally block can disconnect it even when a step after opening fails.
	 */
	HttpURLConnection connection = null;

	@Override
	protected String doInBackground(String... params) {
		return submitUser(params);
	}

	protected String submitUser(String... params) {
		StringBuilder result = new StringBuilder();
		try {

			// Positions come from AddUserPresenter.submitForm; with fewer than four arguments this
			// throws, the exception is caught below, and the result is empty.
			String Name = params[0];
			String Address = params[1];
			String MobNo = params[2];
			String PIN = params[3];
			URL url = new URL("https://service.example/WebServiceses/" + ServiceUrls.userActivationUrl);
			Uri.Builder builder = new Uri.Builder().appendQueryParameter("Name", Name)
					.appendQueryParameter("Address", Address)
					.appendQueryParameter("MobNumber", MobNo)
					.appendQueryParameter("Pin", PIN)
					.appendQueryParameter("UserName", SessionData.getUserName())
					.appendQueryParameter("Password", SessionData.getPassword());
			// appendQueryParameter percent-encodes each value, so a name "A B" is sent as
			// Name=A%20B. The encoded query is therefore plain ASCII, which writeBytes needs
			// because it writes one byte per character.
			String postData = builder.build().getEncodedQuery();

			connection = (HttpURLConnection) url.openConnection();
			Log.e("urll", url.toString());
			connection.setRequestProperty(AppConstants.regIdHeader, SessionData.regId);
			connection.setRequestProperty(AppConstants.rechargeIdHeader, SessionData.rechargeId);
			connection.setRequestProperty(AppConstants.contentTypeHeader, AppConstants.formUrlEncodedType);
			connection.setRequestMethod(AppConstants.postMethod);
			connection.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

			wr.writeBytes(postData);
			wr.flush();
			wr.close();
			InputStream in = new BufferedInputStream(connection.getInputStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
		} catch (Exception ex) {
			// A failed request leaves result empty or partial, and either way parseResponse cannot
			// parse it, so no callback is made.
			ex.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		Log.i("Result>>>", result.toString());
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
			PasswordChangeResponse commonResponse = gson.fromJson(response,
					new TypeToken<PasswordChangeResponse>() {
			}.getType());
			// Statuses are compared ignoring case. Any other status, or a reply with no Status,
			// ends with no callback.
			if (commonResponse.getStatus().equalsIgnoreCase(AppConstants.activationAcceptedMessage)) {
				listener.onAddSuccess(commonResponse);
			} else if (commonResponse.getStatus().equalsIgnoreCase(AppConstants.activationNotAcceptedMessage)) {
				listener.onAddFailure(commonResponse);
			}

		} catch (Exception e) {
			// Only logs the raw reply, and the form and screen stay as they are.
			Log.e("jsonError", response);
		}
	}
}
