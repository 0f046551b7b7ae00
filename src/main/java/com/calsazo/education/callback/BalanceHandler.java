/*
 * Passes the balance response text to AccountApi's receiver when one is set; failures are dropped
 * without notifying anyone.
 */
package com.calsazo.education.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 余额响应：把响应文本交给 AccountApi 的 AccountReceiveInterface
 */
final class BalanceHandler extends AsyncHttpResponseHandler {
	final AccountApi owner;

	BalanceHandler(AccountApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		// A null body becomes an empty string, so the receiver always gets non-null text;
		// parseBalance would treat it as a parse error and return the cached value.
		String content = responseData == null ? "" : new String(responseData);
		if (owner.receiver != null) {
			owner.receiver.get(content);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
	}
}
