/*
 * Handles the count of followed teachers for a QuestionApi, parsed as TotalFollowedTeacherModel,
 * with all behaviour from ToastModelHandler.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.TotalFollowedTeacherModel;

/** 关注的老师总数：回调 TotalFollowedTeacherModel */
final class FollowTotalHandler extends ToastModelHandler<TotalFollowedTeacherModel> {

	FollowTotalHandler(QuestionApi owner) {
		super(owner, TotalFollowedTeacherModel.class);
	}
}
