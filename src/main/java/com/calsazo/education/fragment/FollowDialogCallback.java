package com.calsazo.education.fragment;

import com.calsazo.education.widget.PublishCallback;

/**
 * "关注成功" dialog closed; saving to the learning circle (when chosen) is done by the dialog
 * itself.
 */
final class FollowDialogCallback implements PublishCallback {
	final InteractionStudyDetailFragment fragment;

	FollowDialogCallback(InteractionStudyDetailFragment parent) {
		fragment = parent;
	}

	/**
	 * Left empty: the fragment has nothing to update when the dialog closes.
	 */
	@Override
	public final void onConfirmed() {
	}
}
