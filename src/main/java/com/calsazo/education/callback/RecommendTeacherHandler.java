/*
 * Parses recommended teachers and, in fill, stamps the request's isUpdate flag onto the model
 * before ToastModelHandler reports success.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.RecommendTeachers;

/** 推荐老师：回调带上 isUpdate 的 RecommendTeachers */
final class RecommendTeacherHandler extends ToastModelHandler<RecommendTeachers> {
	final boolean isUpdate;

	RecommendTeacherHandler(TeacherApi owner, boolean isUpdate) {
		super(owner, RecommendTeachers.class);
		this.isUpdate = isUpdate;
	}

	@Override
	void fill(RecommendTeachers model) {
		model.isUpdate = isUpdate;
	}
}
