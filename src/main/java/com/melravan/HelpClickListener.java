package com.melravan;

import android.view.View;

import com.melravan.utils.PrefAppStore;

/**
 * Closes the help overlay and remembers that the guide was read.
 */
final class HelpClickListener implements View.OnClickListener {
	final DrawFragment fragment;

	/**
	 * The fragment is kept to reach its help layout and its activity.
	 */
	HelpClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// GONE also removes the overlay from layout, so it takes no space or touches.
		fragment.helpLayout.setVisibility(View.GONE);
		// The flag is stored as true, so PrefAppStore.GuideRead returns true from now on.
		PrefAppStore.setGuideRead(fragment.getActivity());
	}
}
