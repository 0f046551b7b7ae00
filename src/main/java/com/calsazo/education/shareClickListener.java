package com.calsazo.education;

import android.view.View;

/**
 * The post's share button opens the share dialog, as the title bar's share button does.
 */
final class shareClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;

	shareClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// shareBundle is read at click time, so later changes to it take effect.
		activity.showShare(activity.shareBundle);
	}
}
