package com.e.a.b;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Passes UIL's loading events on to an f.a_2 listener. */
final class ListenerAdapter implements ImageLoadingListener {
	private final f.a_2 listener;

	private ListenerAdapter(f.a_2 listener) {
		this.listener = listener;
	}

	/** null stays null (UIL then uses no listener). */
	static ImageLoadingListener of(f.a_2 listener) {
		return listener == null ? null : new ListenerAdapter(listener);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		listener.onLoadingStarted(imageUri, view);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		listener.onLoadingFailed(imageUri, view, failReason == null ? null : new com.e.a.b.a.b(failReason));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		listener.onLoadingComplete(imageUri, view, loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		listener.onLoadingCancelled(imageUri, view);
	}
}
