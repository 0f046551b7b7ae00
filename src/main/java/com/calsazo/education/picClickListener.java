package com.calsazo.education;

import android.view.View;

/**
 * A tap on one of the post's pictures offers to save it.
 */
final class picClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;
	final String url;

	picClickListener(CircleDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		// The URL is captured at construction, so each picture keeps its own.
		activity.showImageDialog(url);
	}
}
