package com.calsazo.education.fragment;

import android.view.View;

/**
 * The "no dynamics yet" button: asks for the teacher's dynamics again from the first page.
 */
final class EmptyFollowClickListener implements View.OnClickListener {
	final TeacherDynamicListFragment fragment;

	EmptyFollowClickListener(TeacherDynamicListFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		// Set first so the reply replaces the list; a null id means the first page.
		fragment.firstLoad = true;
		fragment.loadDynamics(null);
	}
}
