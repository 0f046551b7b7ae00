/*
 * Click handler that sends the captured teacher's teacherId to
 * RecommendTeacherAdapter.startTeacherDetail, together with the adapter.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.model.RecommendTeacherItem;

/** 点推荐老师条目进入老师详情 */
final class TeacherItemClickListener implements View.OnClickListener {
    final RecommendTeacherAdapter adapter;
    /**
     * The teacher is captured at bind time, so a rebound row needs a new listener.
     */
    final RecommendTeacherItem teacher;

    TeacherItemClickListener(RecommendTeacherAdapter adapter, RecommendTeacherItem teacher) {
        this.adapter = adapter;
        this.teacher = teacher;
    }

    @Override
    public final void onClick(View view) {
        RecommendTeacherAdapter.startTeacherDetail(adapter, teacher.teacherId);
    }
}
