package com.calsazo.education;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Watches the detail's root layout for the soft keyboard: enabled is true while the keyboard
 * takes part of the window.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CircleDetailActivity activity;

	LayoutListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		Rect visible = new Rect();
		activity.detailRoot.getWindowVisibleDisplayFrame(visible);
		// The part of the root view below the visible frame: 1920 high with the frame ending at
		// 1100 gives 820, above 1920 / 4 = 480.
		int hidden = activity.detailRoot.getRootView().getHeight() - visible.bottom;
		// more than a quarter of the window hidden means the keyboard is up
		activity.enabled = hidden > activity.detailRoot.getRootView().getHeight() / 4;
	}
}
