package com.melravan.wb20;

import android.view.View;
import android.widget.AdapterView;

// A width picked in the width drop-down; back to the pen if the eraser was on.
final class PenWidthClickListener implements AdapterView.OnItemClickListener {
	final DrawFragment2 fragment;

	PenWidthClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes penWidths, in the thin-to-thick order the drop-down lists them.
		fragment.penWidthIndex = position;
		fragment.drawingGame.controller.setWidth(fragment.penWidths.get(position));
		fragment.widthPopup.dismiss();
	}
}
