package com.calsazo.education;

import com.calsazo.education.widget.LocationDialog;

/**
 * Location dialog of the friends screen: "我知道了" stops locating and drops the dialog (the next
 * tap builds a new one), "刷新位置" locates again.
 */
final class LocationRetryListener implements LocationDialog.DialogListener {
	final FindFriendActivity activity;

	LocationRetryListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFirstClicked() {
		if (activity.locationDialog != null) {
			activity.locationDialog.stopLocating();
			// Dropped after stopping, so the next tap builds a fresh dialog.
			activity.locationDialog = null;
		}
	}

	@Override
	public final void onSecondClicked() {
		// Does nothing once 我知道了 has dropped the dialog.
		if (activity.locationDialog != null) {
			activity.locationDialog.startLocating();
		}
	}
}
