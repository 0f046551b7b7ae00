/*
 * Click listener for the empty friends list that opens the find-friend screen, using the context
 * held by the shared FriendStatus.
 */
package com.calsazo.education.util;

import android.view.View;

import com.calsazo.education.FindFriendActivity;

/** 没有好友时"找同学"：打开找好友页 */
final class FriendFollowClickListener implements View.OnClickListener {
	final FriendStatus<?> status;

	FriendFollowClickListener(FriendStatus<?> status) {
		this.status = status;
	}

	@Override
	public final void onClick(View v) {
		FindFriendActivity.start(status.context);
	}
}
