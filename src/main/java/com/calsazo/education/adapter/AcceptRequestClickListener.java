/*
 * On click, stores the row's position in the adapter and then calls loadFriendsByKeyword with the
 * request Id.
 */
package com.calsazo.education.adapter;

import android.view.View;

/** "接受"好友请求; 结果里按 position 找到这一行 */
final class AcceptRequestClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	final String requestId;
	final int position;

	AcceptRequestClickListener(FriendListAdapter adapter, String requestId, int position) {
		this.adapter = adapter;
		this.requestId = requestId;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// This must come before the load call. The adapter's position field is shared by all rows,
		// so the last clicked row wins.
		adapter.position = position;
		adapter.loadFriendsByKeyword(requestId);
	}
}
