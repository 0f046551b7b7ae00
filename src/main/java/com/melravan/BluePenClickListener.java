package com.melravan;

import android.view.View;

/**
 * Switches the board to the blue pen and marks its button as the selected tool.
 */
final class BluePenClickListener implements View.OnClickListener {
	final DrawFragment fragment;

	BluePenClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getCanvas().setPenColor(0xFF73C2FE);
		// The four tool buttons form one exclusive choice, so each listener sets all of them.
		fragment.blackPenButton.setSelected(false);
		fragment.bluePenButton.setSelected(true);
		fragment.redPenButton.setSelected(false);
		fragment.eraserButton.setSelected(false);
	}
}
