/*
 * Teacher list handler that tags each outcome with isUpdate and type: a success through fill, and
 * both a server failure and a network failure as the same empty tagged TeacherListModel.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.TeacherListModel;

/** 老师列表：回调带上 isUpdate 和 type 的 TeacherListModel */
final class TeacherListHandler extends ToastModelHandler<TeacherListModel> {
	final boolean isUpdate;
	final int type;

	TeacherListHandler(TeacherApi owner, boolean isUpdate, int type) {
		super(owner, TeacherListModel.class);
		this.isUpdate = isUpdate;
		this.type = type;
	}

	@Override
	void fill(TeacherListModel model) {
		model.isUpdate = isUpdate;
		model.type = type;
	}

	@Override
	Object failed(TeacherListModel model) {
		// The server's model is replaced here; its msg has already been shown as a toast.
		return networkFailure();
	}

	/**
	 * 失败时回调的空列表，带上 isUpdate 和 type 标记
	 */
	@Override
	Object networkFailure() {
		TeacherListModel failedModel = new TeacherListModel();
		fill(failedModel);
		return failedModel;
	}
}
