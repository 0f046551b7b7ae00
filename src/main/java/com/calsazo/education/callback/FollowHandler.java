/*
 * Parses a follow or unfollow response into FollowModel, and fill uses httpTag to record which of
 * the two actions was requested.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.FollowModel;

/** 关注或取消关注：回调 FollowModel */
final class FollowHandler extends ToastModelHandler<FollowModel> {
	final int httpTag;

	FollowHandler(TeacherApi owner, int httpTag) {
		super(owner, FollowModel.class);
		this.httpTag = httpTag;
	}

	@Override
	void fill(FollowModel model) {
		// 1 为关注，其他为取消关注
		model.isFollow = httpTag == 1;
	}
}
