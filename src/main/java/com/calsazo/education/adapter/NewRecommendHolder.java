/*
 * A RecommendTeacherHolder subtype with no added members; its constructor only passes the adapter
 * up.
 */
package com.calsazo.education.adapter;

/**
 * 新推荐老师 (type 6), 与推荐老师共用布局和关注按钮
 */
final class NewRecommendHolder extends RecommendTeacherHolder {

	NewRecommendHolder(TeacherListAdapter adapter) {
		super(adapter);
	}
}
