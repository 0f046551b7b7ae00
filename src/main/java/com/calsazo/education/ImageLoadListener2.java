package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * Once the question image has been downloaded, its cached file is remembered as the local path
 * (the request still goes out with the URL, hasLocalImage stays false).
 */
final class ImageLoadListener2 implements ImageLoadingListener {
	final SendHelpActivity activity;

	ImageLoadListener2(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Looked up by URI in the loader's disk cache. When the image is not on disk, the path is
		// left unchanged.
		File cached = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
		// exists() skips a cache entry whose file is gone.
		if (cached != null && cached.exists()) {
			// From now on ImageClickListener opens this file instead of the URL.
			activity.localImagePath = cached.getAbsolutePath();
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
