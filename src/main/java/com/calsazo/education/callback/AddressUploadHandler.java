/*
 * Turns an upload response into a call on the AddressUploader's listener. A success response is
 * read as JSON, and only a body whose integer status is 0 reaches onSuccess, mapped by Gson to an
 * AddressUploadResult; every other outcome, transport failures included, ends in onFailure with
 * the HTTP status code.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.AddressUploadResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class AddressUploadHandler extends AsyncHttpResponseHandler {

	final AddressUploader callback;
	
	AddressUploadHandler(final AddressUploader callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		// A null body becomes the empty string, which JSONObject rejects, so it lands in the catch
		// below and reports failure.
		String result = responseBody == null ? "" : new String(responseBody);
		int status = 0;
		try {
			JSONObject json = new JSONObject(result);
			status = json.getInt("status");
		} catch (JSONException e) {
			callback.listener.onFailure(statusCode);
			e.printStackTrace();
			return;
		}
		final Gson gson = new Gson();
		if (status == 0) {
			final AddressUploadResult model = gson.fromJson(result, AddressUploadResult.class);
			callback.listener.onSuccess(model);
		} else {
			// Passes the HTTP code, not the body's status, so a 200 response carrying status 1
			// reports 200.
			callback.listener.onFailure(statusCode);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (responseBody != null) {
			try {
				// Parsing here only decides whether a stack trace is printed; both paths report
				// the same statusCode.
				new JSONObject(new String(responseBody));
				callback.listener.onFailure(statusCode);
			} catch (JSONException e) {
				callback.listener.onFailure(statusCode);
				e.printStackTrace();
			}
			return;
		}
		callback.listener.onFailure(statusCode);
	}
}
