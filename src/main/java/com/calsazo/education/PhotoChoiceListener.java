package com.calsazo.education;

import android.content.Intent;

import com.calsazo.education.widget.ChoiceListener;

/**
 * Picture for a new post: row 0 takes a photo (request code 2), row 1 picks one from the album
 * (request code 1000).
 */
final class PhotoChoiceListener implements ChoiceListener {
	final EnterCircleActivityNew activity;

	PhotoChoiceListener(EnterCircleActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoiceSelected(int position) {
		// Positions other than 0 and 1 do nothing.
		if (position == 0) {
			activity.takePhoto();
		} else if (position == 1) {
			// Album picks come back under request code 1000, and photos under code 2.
			activity.startActivityForResult(new Intent(activity, AlbumPickActivity.class), 1000);
		}
	}
}
