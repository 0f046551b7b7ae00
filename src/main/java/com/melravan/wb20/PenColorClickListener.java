/*
 * Stores the picked row as penColorIndex, sends the matching colour to the controller, refreshes
 * the colour icon and closes the pop-up.
 */
package com.melravan.wb20;

import android.view.View;
import android.widget.AdapterView;

// A colour picked in the colour drop-down.
final class PenColorClickListener implements AdapterView.OnItemClickListener {
	final DrawFragment2 fragment;

	PenColorClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.penColorIndex = position;
		// The row position indexes penColors directly, so the pop-up's rows and that list must
		// share order and length.
		fragment.drawingGame.controller.setColor(fragment.penColors.get(position));
		DrawFragment2.updatePenColorIcon(fragment);
		fragment.colorPopup.dismiss();
	}
}
