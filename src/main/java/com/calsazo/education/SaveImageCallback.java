/*
 * Acts both as the confirm dialog's callback and as the image loader's listener. Confirming starts
 * loadImage with this object as the listener. The loader's completion callback then hands the
 * bitmap to the activity's saveImage. Cancelling, and the start and cancel events of loading, do
 * nothing.
 */
package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import com.calsazo.education.widget.DialogCallback;
import com.calsazo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Confirms saving one of the post's pictures: the picture is fetched (from the image cache when it
 * is there) and written into the album.
 */
final class SaveImageCallback implements DialogCallback, ImageLoadingListener {
	final CircleDetailActivity activity;
	final String url;

	SaveImageCallback(CircleDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onConfirm() {
		// loadImage is asynchronous. Its outcome arrives later in onLoadingComplete or
		// onLoadingFailed below.
		ImageLoader.getInstance().loadImage(url, this);
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ToastUtil.showToast(activity, "图片保存失败");
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is skipped silently, without the failure toast.
		if (loadedImage != null) {
			activity.saveImage(loadedImage);
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
