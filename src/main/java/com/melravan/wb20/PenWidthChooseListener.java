/*
 * Builds the width pop-up lazily on the first tap, wired to penWidthClickListener, and stores it
 * on the board so later taps reopen the same instance.
 */
package com.melravan.wb20;

import android.view.View;

import com.melravan.utils.WidthPopupView;

// Opens the drop-down under the tapped icon.
final class PenWidthChooseListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	PenWidthChooseListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.widthPopup == null)
			fragment.widthPopup = new WidthPopupView(fragment, fragment.penWidthClickListener);
		fragment.widthPopup.showAsDropDown(v);
	}
}
