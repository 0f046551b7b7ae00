package com.melravan.wb20;

import android.view.View;
import android.widget.AdapterView;

// An eraser size picked in the eraser drop-down; switches to the eraser.
final class EraserClickListener implements AdapterView.OnItemClickListener {
	final DrawFragment2 fragment;

	EraserClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes eraserWidths, so the drop-down rows must keep that list's order.
		fragment.eraserIndex = position;
		fragment.drawingGame.controller.setEraser(fragment.eraserWidths.get(position));
		fragment.eraserPopup.dismiss();
	}
}
