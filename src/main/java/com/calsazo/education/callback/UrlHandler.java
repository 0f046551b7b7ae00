package com.calsazo.education.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 请求给定地址：成功时回调响应文本
 */
final class UrlHandler extends AsyncHttpResponseHandler {
	final QuestionApi owner;
	final String askTime;
	final String userName;

	UrlHandler(QuestionApi owner, String askTime, String userName) {
		this.owner = owner;
		this.askTime = askTime;
		this.userName = userName;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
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
