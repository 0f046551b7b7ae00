package com.calsazo.education.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one row of the province or city column: the row background, the name, and the mark
 * of the selected row (a left bar for provinces, a check for cities).
 */
final class ListItemHolder {
	final AreasFragment fragment;
	RelativeLayout background;
	TextView textView;
	/**
	 * Used for province rows; checkView marks the selected city row.
	 */
	TextView leftBar;
	ImageView checkView;

	ListItemHolder(AreasFragment parent) {
		fragment = parent;
	}
}
