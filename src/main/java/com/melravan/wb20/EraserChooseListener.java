/*
 * Creates the eraser pop-up on the first tap only and stores it on the board, so later taps reopen
 * that same instance under the tapped view.
 */
package com.melravan.wb20;

import android.view.View;

import com.melravan.utils.EraserPopupView;

// Opens the drop-down under the tapped icon.
final class EraserChooseListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	EraserChooseListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.eraserPopup == null)
			fragment.eraserPopup = new EraserPopupView(fragment, fragment.eraserClickListener);
		fragment.eraserPopup.showAsDropDown(v);
	}
}
