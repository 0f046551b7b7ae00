/*
 * Routes a choice from the avatar source picker to PersonalDetailFragment: position 0 calls
 * takePhoto, 1 calls openAlbum, and any other position does nothing.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.widget.ChoiceListener;

/**
 * "拍照" (0) opens the camera, "从相册选择" (1) the gallery.
 */
final class AvatarChoiceListener implements ChoiceListener {
	final PersonalDetailFragment fragment;

	AvatarChoiceListener(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onChoiceSelected(int position) {
		if (position == 0) {
			fragment.takePhoto();
		} else if (position == 1) {
			fragment.openAlbum();
		}
	}
}
