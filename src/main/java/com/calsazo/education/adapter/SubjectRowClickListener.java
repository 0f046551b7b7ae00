/*
 * Exercise book row click: type 2 launches SpotQuestionDetailActivity with the item id, and any
 * other type launches ExerciseBookDetailActivity; both receive false.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.view.View;

import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.SpotQuestionDetailActivity;
import com.calsazo.education.model.BdExerciseBookItem;

/** 点习题集条目: 类型 2 打开单题详情, 其他打开习题集详情 */
final class SubjectRowClickListener implements View.OnClickListener {
    final SubjectBookAdapter adapter;
    /**
     * The item is captured at bind time; a rebound row needs a new listener.
     */
    final BdExerciseBookItem item;

    SubjectRowClickListener(SubjectBookAdapter adapter, BdExerciseBookItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // For example, type 2 opens single-question detail, while type 0, 1 or any other value
        // opens the book detail.
        if (item.type == 2) {
            SpotQuestionDetailActivity.launch((Activity) adapter.context, item.id, false);
        } else {
            ExerciseBookDetailActivity.start((Activity) adapter.context, item.id, false);
        }
    }
}
