package com.calsazo.education;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calsazo.education.widget.DialogCallback;

/**
 * Confirms saving the post's single photo (after a long press): the shown picture is written into
 * the album.
 */
final class SavePhotoCallback implements DialogCallback {
	final PhotoTouchListener listener;

	SavePhotoCallback(PhotoTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onConfirm() {
		// The picture already shown is saved, so nothing is downloaded again.
		Drawable drawable = listener.activity.photoView.getDrawable();
		// Only a bitmap-backed drawable can be saved; anything else, null included, is ignored.
		if (drawable instanceof BitmapDrawable) {
			listener.activity.saveImage(((BitmapDrawable) drawable).getBitmap());
		}
	}

	@Override
	public final void onCancel() {
	}
}
