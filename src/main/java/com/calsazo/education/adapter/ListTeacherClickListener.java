/*
 * Opens a teacher's detail screen from an avatar in InteractionListAdapter.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.activity.TeacherDetailNewActivity;

/** 点老师头像进入老师详情 */
final class ListTeacherClickListener implements View.OnClickListener {
    final InteractionListAdapter adapter;
    final String teacherId;

    ListTeacherClickListener(InteractionListAdapter adapter, String teacherId) {
        this.adapter = adapter;
        this.teacherId = teacherId;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty teacher id makes the click do nothing; the adapter's context must be an
        // Activity for the cast below.
        if (!TextUtils.isEmpty(teacherId)) {
            TeacherDetailNewActivity.start((Activity) adapter.context, teacherId);
        }
    }
}
