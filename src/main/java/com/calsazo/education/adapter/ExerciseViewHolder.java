package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row of the exercise list: number, title and a good-mark icon.
 */
final class ExerciseViewHolder {
	TextView number;
	TextView title;
	ImageView goodIcon;
	final ExercisesListAdapter adapter;

	ExerciseViewHolder(ExercisesListAdapter adapter) {
		this.adapter = adapter;
	}
}
