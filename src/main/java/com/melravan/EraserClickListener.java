package com.melravan;

import android.view.View;

/**
 * Switches the board to the eraser and marks its button as the selected tool.
 */
final class EraserClickListener implements View.OnClickListener {
	/**
	 * The fragment is kept to reach the canvas and the four tool buttons on every click.
	 */
	final DrawFragment fragment;

	EraserClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Each click sets all four buttons, so exactly one of them stays selected.
		fragment.getCanvas().setEraser();
		fragment.blackPenButton.setSelected(false);
		fragment.bluePenButton.setSelected(false);
		fragment.redPenButton.setSelected(false);
		fragment.eraserButton.setSelected(true);
	}
}
