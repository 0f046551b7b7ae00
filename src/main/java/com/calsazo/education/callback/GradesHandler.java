package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.GradeWhole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

/**
 * 年级列表：成功时回调带上请求 type 的 GradeWhole
 */
final class GradesHandler extends AsyncHttpResponseHandler {
	final BindingManager owner;
	final int type;

	GradesHandler(BindingManager owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		GradeWhole model = null;
		try {
			model = new Gson().fromJson(content, GradeWhole.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model != null && model.status == 0) {
			model.type = type;
			owner.listener.onSuccess(model);
		} else {
			owner.listener.onFailure(model == null ? null : model.msg);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
