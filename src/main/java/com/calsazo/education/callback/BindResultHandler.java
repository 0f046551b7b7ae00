/*
 * Handles the bind response: Gson maps the body to a BindModel, a result with status 0 and a url
 * is handed to BindingManager.openBindUrl, and anything else ends as a toast to the user.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.calsazo.education.HomeActivity;
import com.calsazo.education.model.BindModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class BindResultHandler extends AsyncHttpResponseHandler {

	final BindingManager owner;
	final String key1;
	final String key2;
	final String key3;
	final String key4;

	BindResultHandler(final BindingManager manager, final String key1, final String key2, final String key3, final String key4) {
		this.owner = manager;
		this.key1 = key1;
		this.key2 = key2;
		this.key3 = key3;
		this.key4 = key4;
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		final String result = responseBody == null ? "" : new String(responseBody);
		final BindModel model = new Gson().fromJson(result, BindModel.class);
		// Gson yields null for an empty or null body, and that case is shown like a network
		// failure.
		if (model == null) {
			ToastUtil.show(owner.context, owner.context.getString(R.string.network_error));
			return;
		}
		if (model.status == 0 && model.result != null && model.result.url != null) {
			final String url = model.result.url;
			// The url goes in as the second argument, between key1 and the remaining keys.
			owner.openBindUrl(key1, url, key2, key3, key4);
		} else {
			// The server's msg is toasted on HomeActivity's instance rather than on owner.context.
			ToastUtil.show((Context) HomeActivity.getInstance(), model.msg);
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
		ToastUtil.show(owner.context, owner.context.getString(R.string.network_error));
	}
}
