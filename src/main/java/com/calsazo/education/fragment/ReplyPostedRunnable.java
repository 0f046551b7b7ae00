package com.calsazo.education.fragment;

/**
 * After posting a reply here, scrolls the replies to the newest one (the last row).
 */
final class ReplyPostedRunnable implements Runnable {
	final TeacherMessageFragment fragment;

	ReplyPostedRunnable(TeacherMessageFragment parent) {
		fragment = parent;
	}

	@Override
	public final void run() {
		if (fragment.adapter != null && fragment.listView != null) {
			// The newest reply is the last row, count - 1. Both views may already be gone when
			// this runs late.
			fragment.listView.getRefreshableView().setSelection(fragment.adapter.getCount() - 1);
		}
	}
}
