package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.MessageListFristPage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class FirstMessagePageHandler extends AsyncHttpResponseHandler {
	final TeacherApi owner;
	final boolean isRefresh;

	FirstMessagePageHandler(TeacherApi owner, boolean isRefresh) {
		this.owner = owner;
		this.isRefresh = isRefresh;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		MessageListFristPage model = null;
		try {
			model = new Gson().fromJson(content, MessageListFristPage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.listener == null) {
			return;
		}
		if (model == null) {
			owner.listener.onFailure(null);
			return;
		}
		model.isPostMessageInThisActivity = isRefresh;
		owner.listener.onSuccess(model);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(null);
		}
	}
}
