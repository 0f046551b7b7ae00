/*
 * Reacts to the image loader's callbacks for the question image: a failure shows a short toast, a
 * finished load hands the bitmap to the board's zoomImage, and start and cancel do nothing.
 */
package com.melravan.wb20;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// Puts the loaded question image into the zoom view, where the teacher places it.
final class QimgLoadingListener implements ImageLoadingListener {
	final DrawFragment2 fragment;

	QimgLoadingListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Toast.makeText(fragment, "题目图片加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is ignored, and so is a load that finishes while the board's zoomImage is
		// still null.
		if (fragment.zoomImage != null && loadedImage != null)
			fragment.zoomImage.setImageBitmap(loadedImage);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
