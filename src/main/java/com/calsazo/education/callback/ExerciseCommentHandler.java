package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.BaseModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class ExerciseCommentHandler extends AsyncHttpResponseHandler {
	final BaseController owner;

	ExerciseCommentHandler(BaseController owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		BaseModel model = null;
		try {
			model = new Gson().fromJson(content, BaseModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.listener == null) {
			return;
		}
		if (model != null && model.status == 0) {
			// 回调服务器给出的提示文字
			owner.listener.onSuccess(model.msg);
		} else {
			owner.listener.onFailure(model != null ? model.msg : null);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(owner.context.getString(R.string.network_error));
		}
	}
}
