package com.calsazo.education.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the progress bar while the picture loads (the attacher fits the zoom to the new picture
 * by itself). A failed load is told with a toast.
 */
final class ImageDetailLoadingListener implements ImageLoadingListener {
	final ImageDetailFragment fragment;

	ImageDetailLoadingListener(ImageDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		// Shown on every start; each of the three ending callbacks hides it again.
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.progressBar.setVisibility(View.GONE);
		// A toast needs a context; once the fragment is detached the failure only hides the bar.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		// A cancelled load hides the bar without a toast.
		fragment.progressBar.setVisibility(View.GONE);
	}
}
