package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * Once the question image has been downloaded, its cached file is remembered as the local path
 * (the request still goes out with the URL, hasLocalImage stays false).
 */
final class ImageLoadListener2 implements com.e.a.b.f.a_2 {
	final SendHelpActivity activity;

	ImageLoadListener2(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.e.a.b.a.b failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		File cached = com.e.a.c.a_2.a(imageUri, com.e.a.b.f_2.a().b());
		if (cached != null && cached.exists()) {
			activity.localImagePath = cached.getAbsolutePath();
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
