package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.UserInfo;
import com.calsazo.util.ToastUtil;

/**
 * Result of saving the grade picked in the grade menu: the stored profile takes it and the menu
 * closes.
 */
final class GradeClickCallback implements ResultCallback {
	final GradeMenuActivity activity;
	final String grade;

	GradeClickCallback(GradeMenuActivity activity, String grade) {
		this.activity = activity;
		this.grade = grade;
	}

	@Override
	public final void onSuccess(Object result) {
		// Without a stored profile the grade is not kept locally, but the menu still closes with
		// RESULT_OK.
		UserInfo info = PreferenceStore.getUserInfo(activity);
		if (info != null) {
			info.setEdu_grade(grade);
			PreferenceStore.setUserInfo(activity, info);
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public final void onFailure(Object result) {
		// A failure that is not a String shows nothing, and the menu stays open.
		if (result instanceof String) {
			ToastUtil.show(activity, (String) result);
		}
	}
}
