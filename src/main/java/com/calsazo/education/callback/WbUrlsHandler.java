package com.calsazo.education.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.education.model.WBDownLoadModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import mobi.icef1timu511.souti.R;

import org.apache.http.Header;

final class WbUrlsHandler extends AsyncHttpResponseHandler {
	final QuestionApi owner;

	WbUrlsHandler(QuestionApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		WBDownLoadModel model = null;
		try {
			model = new Gson().fromJson(content, WBDownLoadModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.listener == null) {
			return;
		}
		if (model != null && model.status == 0) {
			owner.listener.onSuccess(model);
		} else {
			if (model != null && !TextUtils.isEmpty(model.msg)) {
				ToastUtil.showToast(owner.context, model.msg);
			}
			owner.listener.onFailure(model);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(R.string.network_error);
		}
	}
}
