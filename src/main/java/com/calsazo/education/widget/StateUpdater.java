/*
 * Runnable that LocationDialog.updateState posts to the UI thread. It applies one state change to
 * the dialog's icon and message and then records the new state on the dialog. Entering the loading
 * state also starts a location fetch by creating a LocationFetcher with the dialog as its
 * listener, and its results return through LocationDialog.onLocated.
 */
package com.calsazo.education.widget;

import android.graphics.drawable.AnimationDrawable;

import com.calsazo.education.location.LocationFetcher;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:StateUpdater
 * Package com.calsazo.education.widget
 */
final class StateUpdater implements Runnable {
	final LocationDialog dialog;
	final String message;
	final int state;

	public final void run() {
		// Before onCreate has found the views, nothing is applied and the state is not recorded
		// either.
		if ((this.dialog.stateIcon != null) && (this.dialog.messageView != null)) {
			// The icon's animation is cleared only when leaving the loading state for another one.
			if ((this.dialog.state == LocationDialog.STATE_LOADING) && (this.state != LocationDialog.STATE_LOADING)) {
				if (this.dialog.stateIcon.getAnimation() != null) {
					this.dialog.stateIcon.clearAnimation();
				}
			}
			// Only success shows the passed message; loading and failed use their own texts.
			if (state == LocationDialog.STATE_SUCCESS) {
				this.dialog.stateIcon.setImageResource(R.drawable.location_success);
				this.dialog.messageView.setText(message);
			} else if (state == LocationDialog.STATE_LOADING) {
				// The fetcher is created lazily and only once per loading cycle; onStop and
				// onLocated set it back to null.
				if (this.dialog.locator == null) {
					this.dialog.locator = new LocationFetcher(dialog.activity, this.dialog);
				}
				this.dialog.stateIcon.setImageResource(R.drawable.loading_orange_anim);
				((AnimationDrawable) this.dialog.stateIcon.getDrawable()).start();
				this.dialog.messageView.setText("正在定位...");
			} else if (state == LocationDialog.STATE_FAILED) {
				this.dialog.messageView.setText(this.dialog.activity.getResources().getString(R.string.location_failed_msg));
				this.dialog.stateIcon.setImageResource(R.drawable.location_faied);
			}
			// Recorded after the views change. An unknown state value is still recorded but
			// changes no view.
			this.dialog.state = state;
		}
	}

	StateUpdater(LocationDialog dialog, int state, String message) {
		this.dialog = dialog;
		this.state = state;
		this.message = message;
	}
}
