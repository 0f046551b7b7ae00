/*
 * Click listener that starts NearbyTeacherActivity with an explicit Intent built from the context
 * held by the shared TeacherStatus.
 */
package com.calsazo.education.util;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.NearbyTeacherActivity;

/** "附近的老师"：打开附近老师页 */
final class TeacherNearbyClickListener implements View.OnClickListener {
	final TeacherStatus<?> status;

	TeacherNearbyClickListener(TeacherStatus<?> status) {
		this.status = status;
	}

	@Override
	public final void onClick(View v) {
		status.context.startActivity(new Intent(status.context, NearbyTeacherActivity.class));
	}
}
