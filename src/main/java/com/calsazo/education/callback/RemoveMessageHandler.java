package com.calsazo.education.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.education.model.MessageRemoveFailedModel;
import com.calsazo.education.model.MessageRemoveModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class RemoveMessageHandler extends AsyncHttpResponseHandler {
	final TeacherApi owner;
	final String messageId;

	RemoveMessageHandler(TeacherApi owner, String messageId) {
		this.owner = owner;
		this.messageId = messageId;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		MessageRemoveModel model = null;
		try {
			model = new Gson().fromJson(content, MessageRemoveModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.listener == null) {
			return;
		}
		if (model != null && model.status == 0) {
			model.messageId = messageId;
			owner.listener.onSuccess(model);
		} else {
			if (model != null && !TextUtils.isEmpty(model.msg)) {
				ToastUtil.showToast(owner.context, model.msg);
			}
			owner.listener.onFailure(new MessageRemoveFailedModel());
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(new MessageRemoveFailedModel());
		}
	}
}
