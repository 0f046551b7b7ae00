/*
 * Follow toggle for one recommended teacher. It also serves as the request's callback, so the row
 * data changes only after the server call succeeds.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.RecommendTeacherItem;

/** 推荐老师的关注/取消关注; 成功后改这一行的关注状态和关注人数 */
final class FollowClickListener2 implements View.OnClickListener, ResultCallback {
    final RecommendTeacherAdapter adapter;
    final RecommendTeacherItem teacher;
    final int position;

    FollowClickListener2(RecommendTeacherAdapter adapter, RecommendTeacherItem teacher, int position) {
        this.adapter = adapter;
        this.teacher = teacher;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TeacherApi api = new TeacherApi(adapter.context);
        api.setCallback(this);
        // 1 为关注, 其他为取消关注
        api.followTeacher(teacher.teacherId, teacher.isFollowed ? 0 : 1);
    }

    @Override
    public final void onSuccess(Object obj) {
        teacher.isFollowed = !teacher.isFollowed;
        // The count uses the flag after it was flipped. An unfollowed teacher with 10 followers
        // becomes followed with 11; following again undoes this and goes back to 10.
        teacher.followedNum += teacher.isFollowed ? 1 : -1;
        // The whole list is redrawn because the teacher object was changed in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Object obj) {
        // A failed request leaves both the flag and the count as they were.
        return;
    }
}
