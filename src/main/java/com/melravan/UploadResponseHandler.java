/*
 * Turns the server's JSON reply to an upload into a toast and, on success, ends the hosting
 * activity.
 */
package com.melravan;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to a whiteboard upload: status 0 closes the board, anything else shows the server's
 * message.
 */
public final class UploadResponseHandler extends AsyncHttpResponseHandler {
	final Activity activity;

	public UploadResponseHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = responseBody == null ? "" : new String(responseBody);
		// The -1 status and the default message stand until the JSON is read, so a null or empty
		// body, text that is not JSON, or a missing "status" key all end in the long toast with
		// the retry message.
		int status = -1;
		String msg = "上传失败，请重试";
		try {
			JSONObject json = new JSONObject(result);
			status = json.getInt("status");
			// optString keeps the default when "msg" is absent. For example, {"status":2} shows
			// the default text, and {"status":2,"msg":"x"} shows "x".
			msg = json.optString("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status == 0) {
			Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The activity stays open on a network or HTTP failure, so the recording can be uploaded
		// again.
		Toast.makeText(activity, "网络异常，上传失败", Toast.LENGTH_LONG).show();
	}
}
