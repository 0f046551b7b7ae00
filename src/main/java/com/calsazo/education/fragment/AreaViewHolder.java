package com.calsazo.education.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the area picker: the name and the check mark of the selected row.
 */
final class AreaViewHolder {
	final NewAreasFragment fragment;
	TextView nameText;
	ImageView checkIcon;

	/**
	 * The byte parameter is never read; it only gives this constructor its own signature.
	 */
	AreaViewHolder(NewAreasFragment parent, byte unused) {
		fragment = parent;
	}
}
