/*
 * Subclass of the library's AsyncHttpResponseHandler that passes start, progress, retry, cancel,
 * success, failure and finish unchanged to the handler given in the constructor. Callers can hand
 * this wrapper to a request while the inner handler does the work.
 */
package com.loopj.android.http;

import android.content.Context;

import org.apache.http.Header;

/**
 * 应用自己的响应包装：把请求的各个回调原样转给内层的处理类
 */
public class XXBHttpResponseHandler extends AsyncHttpResponseHandler {

	final Context context;
	final AsyncHttpResponseHandler handler;

	/**
	 * handler must not be null, since every callback calls it directly.
	 */
	public XXBHttpResponseHandler(Context context, AsyncHttpResponseHandler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onStart() {
		handler.onStart();
	}

	@Override
	public void onFinish() {
		handler.onFinish();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		handler.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onRetry(int retryNo) {
		handler.onRetry(retryNo);
	}

	@Override
	public void onCancel() {
		handler.onCancel();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		handler.onSuccess(statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		handler.onFailure(statusCode, headers, responseBody, error);
	}
}
