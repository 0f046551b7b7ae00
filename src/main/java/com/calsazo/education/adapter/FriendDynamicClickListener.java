/*
 * Opens the dynamics screen from a row of the friend list. The same class serves the user's own
 * row and friends' rows: whether friendUserId is the current user is decided at click time and
 * passed along with the row item.
 */
package com.calsazo.education.adapter;

import android.view.View;

import com.calsazo.education.MyDynamicActivity;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.util.ClickGuard;

/** "我的动态"/"好友动态": 打开自己或这位好友的动态 */
final class FriendDynamicClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	final String friendUserId;
	final RankListItem item;

	FriendDynamicClickListener(FriendListAdapter adapter, String friendUserId, RankListItem item) {
		this.adapter = adapter;
		this.friendUserId = friendUserId;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		MyDynamicActivity.startDynamic(adapter.context, ClickGuard.isCurrentUser(friendUserId, adapter.context), item);
	}
}
