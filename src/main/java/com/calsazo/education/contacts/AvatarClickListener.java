package com.calsazo.education.contacts;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.FriendRequestHandler;

/**
 * 已装学习宝的联系人头像: 好友进入详情, 否则弹出加好友 (请求发出后由 adapter 记为已请求).
 */
final class AvatarClickListener implements View.OnClickListener {
	final ContactsAdapter adapter;
	final int isFriend;
	final String userId;

	AvatarClickListener(ContactsAdapter adapter, int isFriend, String userId) {
		this.adapter = adapter;
		this.isFriend = isFriend;
		this.userId = userId;
	}

	@Override
	public final void onClick(View view) {
		// An empty id or the logged-in user's own id does nothing, so users can neither open nor
		// add themselves.
		if (TextUtils.isEmpty(userId) || userId.equals(PreferenceStore.getUserId(adapter.context))) {
			return;
		}
		// Any nonzero isFriend counts as a friend.
		if (isFriend != 0) {
			FriendDetailNewActivity.start((Activity) adapter.context, userId, 0);
		} else {
			FriendRequestHandler handler = new FriendRequestHandler(adapter.context, 0);
			// The adapter is the request's listener, which lets it mark the row once the request
			// goes out.
			handler.setShareListener(adapter);
			handler.loadQuestion(userId);
		}
	}
}
