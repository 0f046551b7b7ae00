/*
 * Caches the name label and check mark of one knowledge row in LearnCircleFilterAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GradeKnowledgeHolder {
	TextView name;
	ImageView check;
	final LearnCircleFilterAdapter adapter;

	GradeKnowledgeHolder(LearnCircleFilterAdapter adapter) {
		this.adapter = adapter;
	}
}
