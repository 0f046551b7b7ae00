/*
 * Caches the index and description views of one question row for its adapter.
 */
package com.calsazo.education.adapter;

import android.widget.TextView;

final class QuestionViewHolder {
	TextView indexView;
	TextView descView;
	final MyQuestionListAdapter adapter;

	QuestionViewHolder(MyQuestionListAdapter adapter) {
		this.adapter = adapter;
	}
}
