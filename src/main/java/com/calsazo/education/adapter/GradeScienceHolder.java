/*
 * Caches the label and its layout for one subject row in SubjectAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class GradeScienceHolder {
	TextView label;
	RelativeLayout layout;
	final SubjectAdapter adapter;

	GradeScienceHolder(SubjectAdapter adapter) {
		this.adapter = adapter;
	}
}
