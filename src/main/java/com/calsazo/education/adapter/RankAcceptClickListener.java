/*
 * Click handler that passes its request id to the adapter's loadFriendsByKeyword.
 */
package com.calsazo.education.adapter;

import android.text.TextUtils;
import android.view.View;

/** 人气榜里的"接受"按钮 (隐藏着, 请求Id为空时什么也不做) */
final class RankAcceptClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	final String requestId;

	RankAcceptClickListener(FriendListAdapter adapter, String requestId) {
		this.adapter = adapter;
		this.requestId = requestId;
	}

	@Override
	public final void onClick(View view) {
		// TextUtils.isEmpty covers both a null id and an empty id, so neither reaches the adapter.
		if (!TextUtils.isEmpty(requestId)) {
			adapter.loadFriendsByKeyword(requestId);
		}
	}
}
