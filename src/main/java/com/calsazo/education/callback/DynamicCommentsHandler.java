package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.DynamicTeacherMessageArrMo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

/**
 * 动态评论：成功时回调评论列表 DynamicTeacherMessageArrMo.Result
 */
final class DynamicCommentsHandler extends AsyncHttpResponseHandler {
	final DynamicRequest owner;

	DynamicCommentsHandler(DynamicRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		if (owner.listener == null) {
			return;
		}
		DynamicTeacherMessageArrMo model = null;
		try {
			model = new Gson().fromJson(content, DynamicTeacherMessageArrMo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model != null && model.status == 0 && model.result != null) {
			owner.listener.onSuccess(model.result);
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
