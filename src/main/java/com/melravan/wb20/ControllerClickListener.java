/*
 * Flips the tool pad between VISIBLE and GONE on each tap, and keeps the icon selected exactly
 * while the pad shows.
 */
package com.melravan.wb20;

import android.view.View;

// Shows or hides the tool pad.
final class ControllerClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	ControllerClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Any state but VISIBLE, INVISIBLE included, counts as hidden, so the tap shows the pad.
		boolean show = fragment.controlPad.getVisibility() != View.VISIBLE;
		fragment.controlPad.setVisibility(show ? View.VISIBLE : View.GONE);
		fragment.controllerIcon.setSelected(show);
	}
}
