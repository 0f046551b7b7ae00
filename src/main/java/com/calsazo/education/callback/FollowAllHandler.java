/*
 * Handles the follow-all-teachers response, parsed as TeacherBatchFollowModel, with all behaviour
 * inherited from ToastModelHandler.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.TeacherBatchFollowModel;

/** 一键关注：回调 TeacherBatchFollowModel */
final class FollowAllHandler extends ToastModelHandler<TeacherBatchFollowModel> {

	FollowAllHandler(TeacherApi owner) {
		super(owner, TeacherBatchFollowModel.class);
	}
}
