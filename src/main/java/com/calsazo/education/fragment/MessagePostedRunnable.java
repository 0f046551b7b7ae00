package com.calsazo.education.fragment;

/**
 * After posting a message here, scrolls the board to the newest message (the last row).
 */
final class MessagePostedRunnable implements Runnable {
	final TeacherMessageFragment fragment;

	MessagePostedRunnable(TeacherMessageFragment parent) {
		fragment = parent;
	}

	@Override
	public final void run() {
		if (fragment.adapter != null && fragment.listView != null) {
			// The last row, at count - 1, holds the newest message.
			fragment.listView.getRefreshableView().setSelection(fragment.adapter.getCount() - 1);
		}
	}
}
