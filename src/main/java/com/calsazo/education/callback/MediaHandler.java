/*
 * Completes a loadMedia request from QuestionApi: the loading dialog is dismissed first when one
 * was requested, then the body is mapped to a MediaV2DataModel and passed to the owner's listener,
 * as success on status 0 or as failure with the server's msg.
 */
package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.MediaV2DataModel;
import com.calsazo.education.widget.LoadingDialog2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class MediaHandler extends AsyncHttpResponseHandler {

	private final QuestionApi owner;
	private final boolean showProcessDialog;
	private final LoadingDialog2 pd;

	MediaHandler(final QuestionApi activity, final boolean showProcessDialog, final LoadingDialog2 pd) {
		this.owner = activity;
		this.showProcessDialog = showProcessDialog;
		this.pd = pd;
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		if (showProcessDialog) {
			pd.dismiss();
		}
		final String result = responseBody == null ? "" : new String(responseBody);
		final MediaV2DataModel fromJson = new Gson().fromJson(result, MediaV2DataModel.class);
		// An unparseable or empty body, or a missing listener, ends here with no callback at all.
		if (fromJson == null || owner.listener == null) {
			return;
		}
		if (fromJson.status == 0) {
			owner.listener.onSuccess(fromJson);
		} else {
			owner.listener.onFailure(fromJson.msg);
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
		if (showProcessDialog) {
			pd.dismiss();
		}
		// Network failures report the localized network_error text, which needs a context.
		if (owner.listener != null && owner.context != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
