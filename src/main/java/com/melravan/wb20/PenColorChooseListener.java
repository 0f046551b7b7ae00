/*
 * Builds the colour pop-up lazily on the first tap, wired to the board's penColorClickListener,
 * and reuses that one instance for every later tap.
 */
package com.melravan.wb20;

import android.view.View;

import com.melravan.utils.ColorPopupView;

// Opens the drop-down under the tapped icon.
final class PenColorChooseListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	PenColorChooseListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.colorPopup == null)
			fragment.colorPopup = new ColorPopupView(fragment, fragment.penColorClickListener);
		fragment.colorPopup.showAsDropDown(v);
	}
}
