package com.melravan;

import android.view.View;

/**
 * Switches the board to the black pen and marks its button as the selected tool.
 */
final class BlackPenClickListener implements View.OnClickListener {
	final DrawFragment fragment;

	BlackPenClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Same value as DrawingCanvas's starting penColor. setPenColor also leaves eraser mode.
		fragment.getCanvas().setPenColor(0xFF333333);
		fragment.blackPenButton.setSelected(true);
		fragment.bluePenButton.setSelected(false);
		fragment.redPenButton.setSelected(false);
		fragment.eraserButton.setSelected(false);
	}
}
