/*
 * Follows or unfollows one teacher from a list row. It also acts as the request's own callback, so
 * the adapter's follow state is updated only after a successful response.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.TeacherItem;

/** 关注/取消关注按钮; 成功后更新列表里该老师的关注状态 */
final class FollowClickListener implements View.OnClickListener, ResultCallback {
	final RecommendTeacherHolder holder;
	final TeacherItem item;

	FollowClickListener(RecommendTeacherHolder holder, TeacherItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		TeacherApi api = new TeacherApi(holder.adapter.context);
		api.setCallback(this);
		// 1 为关注, 其他为取消关注
		api.followTeacher(item.teacherId, item.isFollowed ? 0 : 1);
	}

	@Override
	public final void onSuccess(Object obj) {
		// The flag is read when the success arrives and negated, so a followed teacher is marked
		// unfollowed in the adapter.
		holder.adapter.setFollowed(item.teacherId, !item.isFollowed);
	}

	@Override
	public final void onFailure(Object obj) {
		// A failure changes nothing, and the row keeps its old state.
		return;
	}
}
