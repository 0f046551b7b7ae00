package com.melravan;

import android.view.View;

/**
 * Shows or hides the pad of pen and eraser buttons.
 */
final class ControllerClickListener implements View.OnClickListener {
	final DrawFragment fragment;

	ControllerClickListener(DrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Anything but VISIBLE, INVISIBLE included, counts as hidden. Hiding uses GONE so the pad
		// frees its space.
		boolean show = fragment.controlPad.getVisibility() != View.VISIBLE;
		fragment.controlPad.setVisibility(show ? View.VISIBLE : View.GONE);
		fragment.controllerButton.setSelected(show);
	}
}
