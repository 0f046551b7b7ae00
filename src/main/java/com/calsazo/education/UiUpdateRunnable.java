package com.calsazo.education;

import android.view.View;

/**
 * Shows on the title bar and in the open menu what is new: the number of unread messages ("我的消息",
 * row 4) and a red dot for a new hot activity ("热门活动", row 0).
 */
final class UiUpdateRunnable implements Runnable {
	final EnterCircleActivity activity;
	final boolean newMessage;
	final boolean newActivity;

	UiUpdateRunnable(EnterCircleActivity activity, boolean newMessage, boolean newActivity) {
		this.activity = activity;
		this.newMessage = newMessage;
		this.newActivity = newActivity;
	}

	@Override
	public final void run() {
		if (activity.numberTip != null) {
			if (newMessage) {
				activity.numberTip.setText(String.valueOf(activity.unreadCount));
				activity.numberTip.setVisibility(View.VISIBLE);
			} else {
				activity.numberTip.setVisibility(View.GONE);
			}
		}
		if (activity.redDotTip != null) {
			// The red dot shows only when no number is shown, so the title bar carries one sign at
			// a time.
			activity.redDotTip.setVisibility(newActivity && !newMessage ? View.VISIBLE : View.GONE);
		}
		if (activity.popupMenu != null) {
			if (newActivity) {
				// The menu dot is only set here, never cleared.
				activity.popupMenu.setRedDot(0);
			}
			// With no new messages, row 4's count is set to 0.
			activity.popupMenu.setBadgeCount(4, newMessage ? activity.unreadCount : 0);
			// The menu is redrawn after both changes so they appear together.
			activity.popupMenu.refresh();
		}
	}
}
