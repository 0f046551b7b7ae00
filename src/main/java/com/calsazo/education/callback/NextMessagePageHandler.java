package com.calsazo.education.callback;

import com.google.gson.Gson;
import com.calsazo.education.model.MessageListNextPage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class NextMessagePageHandler extends AsyncHttpResponseHandler {
	final TeacherApi owner;

	NextMessagePageHandler(TeacherApi owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		MessageListNextPage model = null;
		try {
			model = new Gson().fromJson(content, MessageListNextPage.class);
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
		owner.listener.onSuccess(model);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(null);
		}
	}
}
