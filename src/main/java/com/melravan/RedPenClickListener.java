package com.melravan;

import android.view.View;

/**
 * Switches the board to the red pen and marks its button as the selected tool.
 */
final class RedPenClickListener implements View.OnClickListener {
	final DrawFragment fragment;

	RedPenClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The colour is an opaque ARGB value handed straight to the canvas.
		fragment.getCanvas().setPenColor(0xFFFC6363);
		// All four buttons are set on every click, so only the red pen stays selected.
		fragment.blackPenButton.setSelected(false);
		fragment.bluePenButton.setSelected(false);
		fragment.redPenButton.setSelected(true);
		fragment.eraserButton.setSelected(false);
	}
}
