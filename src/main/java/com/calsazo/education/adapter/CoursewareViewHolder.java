/*
 * View holder for a CoursewareListAdapter row: the poster image, description, suitable grade,
 * rating-bar score, buy count and price text.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class CoursewareViewHolder {
    ImageView poster;
    TextView description;
    TextView suitableGrade;
    RatingBar score;
    TextView buyAmount;
    TextView moneyAmount;
    final CoursewareListAdapter adapter;

    CoursewareViewHolder(CoursewareListAdapter adapter) {
        this.adapter = adapter;
    }
}
