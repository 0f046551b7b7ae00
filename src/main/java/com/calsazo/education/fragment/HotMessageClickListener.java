package com.calsazo.education.fragment;

import android.view.View;

import com.calsazo.education.activity.FAQActivity;

/**
 * The strip above the board (before any message arrived): opens the questions and answers page.
 */
final class HotMessageClickListener implements View.OnClickListener {
	final TeacherMessageFragment fragment;

	HotMessageClickListener(TeacherMessageFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		// Same target as FaqClickListener; started from the fragment's activity field.
		FAQActivity.start(fragment.activity);
	}
}
