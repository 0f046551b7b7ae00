package com.calsazo.education;

import android.graphics.Bitmap;
import android.view.View;

import com.calsazo.education.widget.DialogCallback;
import com.calsazo.util.ToastUtil;

/**
 * Confirms saving one of the post's pictures: the picture is fetched (from the image cache when it
 * is there) and written into the album.
 */
final class SaveImageCallback implements DialogCallback, com.e.a.b.f.a_2 {
	final CircleDetailActivity activity;
	final String url;

	SaveImageCallback(CircleDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onConfirm() {
		com.e.a.b.f_2.a().a(url, this);
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.e.a.b.a.b failReason) {
		ToastUtil.showToast(activity, "图片保存失败");
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			activity.saveImage(loadedImage);
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
