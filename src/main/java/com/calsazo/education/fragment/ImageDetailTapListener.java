/*
 * Ends the hosting activity when PhotoViewAttacher reports a tap on the picture; the tap
 * coordinates are ignored.
 */
package com.calsazo.education.fragment;

import android.view.View;

import com.calsazo.education.util.photoview.PhotoViewAttacher;

/**
 * A tap on the picture closes the viewer.
 */
final class ImageDetailTapListener implements PhotoViewAttacher.OnViewTapListener {
	final ImageDetailFragment fragment;

	ImageDetailTapListener(ImageDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onViewTap(View view, float x, float y) {
		// getActivity() is null once the fragment is detached, so a late tap does nothing.
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
