/*
 * Shows a white, 60 dp wide popup list with three size labels. The tapped position (0 small, 1
 * medium, 2 large) is passed straight to the caller's listener, which turns it into an eraser
 * width.
 */
package com.melravan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Drop-down of the three eraser sizes, small to large (indexes of DrawFragment2.eraserWidths).
 */
public class EraserPopupView extends PopupWindow {

	public EraserPopupView(Context context, AdapterView.OnItemClickListener listener) {
		super(context);
		ListView list = new ListView(context);
		// The labels' order is the index contract, so reordering them changes which width each row
		// selects.
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new String[] { "小", "中", "大" }));
		list.setOnItemClickListener(listener);
		setContentView(list);
		setWidth((int) BitmapUtil.dip2px(context, 60));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
