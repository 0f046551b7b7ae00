package com.calsazo.education;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Tapping the question image shows it full screen, from the local copy when there is one.
 */
final class ImageClickListener implements View.OnClickListener {
	final SendHelpActivity activity;

	ImageClickListener(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String path = TextUtils.isEmpty(activity.localImagePath) ? activity.imageUrl
				: "file://" + activity.localImagePath;
		Intent intent = new Intent(activity, CWSeeImageActivity.class);
		intent.putExtra("image_path", path);
		intent.putExtra("type", 0);
		activity.startActivity(intent);
	}
}
