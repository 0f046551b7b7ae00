package com.calsazo.education;

/**
 * Adapter listener of the circle detail screen, handed to its reply list.
 */
final class CircleAdapterListener implements AdapterListener {
	/**
	 * Kept for the reply list's callbacks into the activity.
	 */
	final CircleDetailActivity activity;

	CircleAdapterListener(CircleDetailActivity activity) {
		this.activity = activity;
	}
}
