/*
 * Passes the raw response body to onSuccess as a String, and null to onFailure; a null body
 * becomes the empty string.
 */
package com.calsazo.education.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 通用响应处理：把响应文本原样交给 onSuccess，网络错误时 onFailure(null)
 */
public class TextResponseHandler extends AsyncHttpResponseHandler {
	final BaseController owner;

	public TextResponseHandler(BaseController owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		// new String uses the platform default charset, which is UTF-8 on Android.
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener != null) {
			owner.listener.onSuccess(content);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(null);
		}
	}
}
