/*
 * Pairs the shared row views with a teacher card for a type-6 row. Both fields stay null until
 * set.
 */
package com.calsazo.education.holder;

/** 类型6: 推荐老师 */
public final class RecommendTeacherHolder {
	private CommonViewHolder common;
	private TeacherViewHolder teacher;

	public CommonViewHolder getCommon() {
		return common;
	}

	public void setCommon(CommonViewHolder common) {
		this.common = common;
	}

	public TeacherViewHolder getTeacher() {
		return teacher;
	}

	public void setTeacher(TeacherViewHolder teacher) {
		this.teacher = teacher;
	}
}
