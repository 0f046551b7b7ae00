/*
 * Click listener that starts RecommendTeacherActivity with an explicit Intent built from the
 * context held by the shared TeacherStatus.
 */
package com.calsazo.education.util;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.RecommendTeacherActivity;

/** "关注教师"：打开推荐老师页 */
final class TeacherFollowClickListener implements View.OnClickListener {
	final TeacherStatus<?> status;

	TeacherFollowClickListener(TeacherStatus<?> status) {
		this.status = status;
	}

	@Override
	public final void onClick(View v) {
		status.context.startActivity(new Intent(status.context, RecommendTeacherActivity.class));
	}
}
