/*
 * Plain view holder for a SchoolAdapter row, with a catalog header layout, the school name, and
 * spacer and divider views; it has no behaviour.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AreaHolder {
	View blankView;
	RelativeLayout catalogLayout;
	TextView catalog;
	TextView schoolName;
	View lineBottom;
	final SchoolAdapter adapter;

	AreaHolder(SchoolAdapter adapter) {
		this.adapter = adapter;
	}
}
