package com.calsazo.education;

import android.view.View;

/**
 * Shows the number of unread circle messages on the title bar, or hides it when there is none.
 */
final class UnreadRunnable implements Runnable {
	final EnterCircleActivityNew activity;
	final boolean newMessage;

	UnreadRunnable(EnterCircleActivityNew activity, boolean newMessage) {
		this.activity = activity;
		this.newMessage = newMessage;
	}

	@Override
	public final void run() {
		// With no tip view there is nothing to update, so the runnable does nothing.
		if (activity.numberTip == null) {
			return;
		}
		if (newMessage) {
			// The count is read when this runs, not when the runnable was made.
			activity.numberTip.setText(String.valueOf(activity.unreadCount));
			activity.numberTip.setVisibility(View.VISIBLE);
		} else {
			activity.numberTip.setVisibility(View.GONE);
		}
	}
}
