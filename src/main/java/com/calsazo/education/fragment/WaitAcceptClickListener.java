package com.calsazo.education.fragment;

import android.view.View;

/**
 * The topic's author taps "待采纳": asks whether to accept this answerer's answer.
 */
final class WaitAcceptClickListener implements View.OnClickListener {
	final AnswerDetailFragment fragment;

	WaitAcceptClickListener(AnswerDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		// Before the adapter exists the tap does nothing. The author id comes from the activity.
		if (fragment.adapter != null) {
			fragment.adapter.showAcceptDialog(fragment.postId, fragment.activity.authorId);
		}
	}
}
