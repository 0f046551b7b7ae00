package com.calsazo.education.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.education.model.RecommendTeachers;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class RecommendTeacherHandler extends AsyncHttpResponseHandler {
	final TeacherApi owner;
	final boolean isUpdate;

	RecommendTeacherHandler(TeacherApi owner, boolean isUpdate) {
		this.owner = owner;
		this.isUpdate = isUpdate;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		RecommendTeachers model = null;
		try {
			model = new Gson().fromJson(content, RecommendTeachers.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.listener == null) {
			return;
		}
		if (model != null && model.status == 0) {
			model.isUpdate = isUpdate;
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
			owner.listener.onFailure(null);
		}
	}
}
