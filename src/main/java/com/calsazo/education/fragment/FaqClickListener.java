package com.calsazo.education.fragment;

import android.view.View;

import com.calsazo.education.activity.FAQActivity;

/**
 * The "如何向老师提问?" strip: opens the questions and answers page.
 */
final class FaqClickListener implements View.OnClickListener {
	final TeacherMessageFragment fragment;

	FaqClickListener(TeacherMessageFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		// Same target as HotMessageClickListener; started from the fragment's activity field.
		FAQActivity.start(fragment.activity);
	}
}
