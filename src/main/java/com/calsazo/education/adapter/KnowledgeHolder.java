/*
 * Caches the name label and check mark of one row in KnowledgePointAdapter.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class KnowledgeHolder {
	TextView name;
	ImageView check;
	final KnowledgePointAdapter adapter;

	KnowledgeHolder(KnowledgePointAdapter adapter) {
		this.adapter = adapter;
	}
}
