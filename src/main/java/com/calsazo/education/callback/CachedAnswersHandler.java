/*
 * Decodes the body to text and passes it to QuestionApi.handleAnswerResponse with the flag true.
 * On failure it reports the network_error string. It does nothing when the owner has no listener.
 */
package com.calsazo.education.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

/** 本地没有缓存时取到的答案，解析后写入缓存 */
class CachedAnswersHandler extends AsyncHttpResponseHandler {
	final QuestionApi owner;

	CachedAnswersHandler(QuestionApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		// A null body becomes an empty string, and the bytes decode with the platform default
		// charset.
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		owner.handleAnswerResponse(content, owner.listener, true);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
