package com.calsazo.education.fragment;

import android.content.Intent;
import android.view.View;

import com.calsazo.education.TeacherRankActivity;

/**
 * The bar above a short list of followed teachers: opens the recommended teachers to follow more.
 */
final class TopBarClickListener implements View.OnClickListener {
	final MyTeacherFragment fragment;

	TopBarClickListener(MyTeacherFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		// A tap after the fragment is detached has no activity to start from, so it is ignored.
		if (fragment.getActivity() != null) {
			fragment.startActivity(new Intent(fragment.getActivity(), TeacherRankActivity.class));
		}
	}
}
