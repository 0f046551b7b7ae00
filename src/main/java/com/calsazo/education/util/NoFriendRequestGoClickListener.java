/*
 * Click listener for the empty friend-request list that opens the find-friend screen with the
 * context held by the FriendStatus.
 */
package com.calsazo.education.util;

import android.view.View;

import com.calsazo.education.FindFriendActivity;

/** 没有新的好友请求时"去看看"：打开找好友页 */
final class NoFriendRequestGoClickListener implements View.OnClickListener {
	final FriendStatus<?> status;

	NoFriendRequestGoClickListener(FriendStatus<?> status) {
		this.status = status;
	}

	@Override
	public final void onClick(View v) {
		FindFriendActivity.start(status.context);
	}
}
