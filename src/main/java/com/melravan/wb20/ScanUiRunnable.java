/*
 * Runnable that shows or hides the scan dialog's progress view, according to the flag it was built
 * with.
 */
package com.melravan.wb20;

import android.view.View;

// Shows the scan dialog's progress while scanning.
final class ScanUiRunnable implements Runnable {
	final DrawFragment2 fragment;
	final boolean scanning;

	ScanUiRunnable(DrawFragment2 fragment, boolean scanning) {
		this.fragment = fragment;
		this.scanning = scanning;
	}

	@Override
	public final void run() {
		// With no scanProgress view, the run changes nothing.
		if (fragment.scanProgress != null)
			fragment.scanProgress.setVisibility(scanning ? View.VISIBLE : View.GONE);
	}
}
