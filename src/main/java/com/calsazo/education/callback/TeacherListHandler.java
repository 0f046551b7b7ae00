package com.calsazo.education.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class TeacherListHandler extends AsyncHttpResponseHandler {
	final TeacherApi owner;
	final boolean isUpdate;
	final int type;

	TeacherListHandler(TeacherApi owner, boolean isUpdate, int type) {
		this.owner = owner;
		this.isUpdate = isUpdate;
		this.type = type;
	}

	/**
	 * 失败时回调的空列表，带上 isUpdate 和 type 标记
	 */
	private TeacherListModel failedModel() {
		TeacherListModel failedModel = new TeacherListModel();
		failedModel.isUpdate = isUpdate;
		failedModel.type = type;
		return failedModel;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		String content = responseData == null ? "" : new String(responseData);
		TeacherListModel model = null;
		try {
			model = new Gson().fromJson(content, TeacherListModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (owner.listener == null) {
			return;
		}
		if (model != null && model.status == 0) {
			model.isUpdate = isUpdate;
			model.type = type;
			owner.listener.onSuccess(model);
		} else {
			if (model != null && !TextUtils.isEmpty(model.msg)) {
				ToastUtil.showToast(owner.context, model.msg);
			}
			owner.listener.onFailure(failedModel());
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		if (owner.listener != null) {
			owner.listener.onFailure(failedModel());
		}
	}
}
