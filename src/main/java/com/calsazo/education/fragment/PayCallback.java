package com.calsazo.education.fragment;

/**
 * Told whether a media may be watched: already bought or covered by membership (onPaid), or not
 * (onFailed, also when offline).
 */
interface PayCallback {
	void onPaid();

	/**
	 * This is also called when offline, so it does not mean the purchase was refused.
	 */
	void onFailed();
}
