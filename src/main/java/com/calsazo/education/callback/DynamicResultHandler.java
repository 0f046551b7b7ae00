/*
 * Reduces a comment add or remove reply to one of the two tag strings given at construction. It
 * sends successTag when the JSON status is 0, and failTag for any other outcome.
 */
package com.calsazo.education.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论的增删：status 为 0 时回调成功标记文字，否则回调失败标记文字
 */
final class DynamicResultHandler extends AsyncHttpResponseHandler {
	final DynamicRequest owner;
	final String successTag;
	final String failTag;

	DynamicResultHandler(DynamicRequest owner, String successTag, String failTag) {
		this.owner = owner;
		this.successTag = successTag;
		this.failTag = failTag;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		// status starts at -1, so an unparseable body or a missing status field counts as failure.
		// For example, the body "{}" makes getInt throw, and failTag is sent.
		int status = -1;
		try {
			status = new JSONObject(content).getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status == 0) {
			owner.listener.onSuccess(successTag);
		} else {
			owner.listener.onFailure(failTag);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(failTag);
		}
	}
}
