package com.calsazo.education.adapter;

import android.widget.TextView;

/**
 * Holds the section view of one PointExpandableAdapter row.
 */
final class ChapterHolder {
	final PointExpandableAdapter adapter;

	TextView section;

	/**
	 * The byte parameter is not used.
	 */
	ChapterHolder(PointExpandableAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}
