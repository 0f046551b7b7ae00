package com.calsazo.education.fragment;

import android.widget.CompoundButton;

/**
 * "只看未关注": the nearby teachers are loaded again with or without the followed ones.
 */
final class OnlyUnfollowedListener implements CompoundButton.OnCheckedChangeListener {
	final NearbyTeacherFragment fragment;

	OnlyUnfollowedListener(NearbyTeacherFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is set before refresh, so the reload already uses the new filter.
		fragment.onlyUnfollowed = isChecked;
		fragment.refresh();
	}
}
