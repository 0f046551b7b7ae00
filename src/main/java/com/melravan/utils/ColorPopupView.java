/*
 * Builds a white popup list of pen-colour icons. The clicked row's position (0 to 2) goes to the
 * caller's listener, which must map it to a colour in the same order as COLOR_ICONS.
 */
package com.melravan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melravan.R;

/**
 * Drop-down of the three pen colours (dark, red, blue, in the order of DrawFragment2.penColors).
 */
public class ColorPopupView extends PopupWindow {
	/**
	 * Row order is the contract with the listener: position 0 is the first icon, and so on.
	 */
	private static final int[] COLOR_ICONS = { R.drawable.pen_color_normal, R.drawable.pen_color_normal_red,
			R.drawable.pen_color_normal_blue };

	public ColorPopupView(final Context context, AdapterView.OnItemClickListener listener) {
		super(context);
		ListView list = new ListView(context);
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return COLOR_ICONS.length;
			}

			@Override
			public Object getItem(int position) {
				// Returns the drawable resource id, not a colour value.
				return COLOR_ICONS[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused only when they are ImageViews; otherwise a new one is
				// made.
				ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
				// dip2px adds 0.5 and the int cast truncates, which rounds. At density 2: 8*2+0.5
				// = 16.5, giving 16 px.
				int padding = (int) BitmapUtil.dip2px(context, 8);
				icon.setPadding(padding, padding, padding, padding);
				icon.setImageResource(COLOR_ICONS[position]);
				return icon;
			}
		});
		list.setOnItemClickListener(listener);
		setContentView(list);
		// 60 dp is 120 px at density 2 (120.5 truncated).
		setWidth((int) BitmapUtil.dip2px(context, 60));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Older PopupWindow versions close on an outside touch only when a background drawable is
		// set.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
