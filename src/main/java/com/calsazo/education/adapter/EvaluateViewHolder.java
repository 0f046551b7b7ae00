/*
 * Caches the views of one evaluation row for two different adapters, which is why the owning
 * adapter is held as a plain BaseAdapter; each adapter works with the views of its own row layout.
 */
package com.calsazo.education.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 评价列表行: EvaluateListAdapter 用 score/content/person/time,
 * ExerciseEvaluateAdapter 用 avatar/gender/name/content/time/editButton.
 */
final class EvaluateViewHolder {
    RatingBar score;
    TextView content;
    TextView person;
    TextView time;
    ImageView avatar;
    ImageView gender;
    TextView name;
    TextView editButton;
    final BaseAdapter adapter;

    EvaluateViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
