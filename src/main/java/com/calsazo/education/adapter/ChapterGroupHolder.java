/*
 * View holder for a chapter group row of PointExpandableAdapter, with divider, title, icon and
 * spacer view references and no logic.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChapterGroupHolder {
	final PointExpandableAdapter adapter;

	View dividerLine;
	TextView title;
	ImageView icon;
	View blankView;

	/**
	 * The byte parameter is not used.
	 */
	ChapterGroupHolder(PointExpandableAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}
