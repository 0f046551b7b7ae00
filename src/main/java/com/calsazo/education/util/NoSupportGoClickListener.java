/*
 * Click listener for the empty likes list that opens the ranking screen through RankListActivity,
 * using the FriendStatus context.
 */
package com.calsazo.education.util;

import android.view.View;

import com.calsazo.education.RankListActivity;

/** 今天没有人赞时"去看看"：打开人气榜 */
final class NoSupportGoClickListener implements View.OnClickListener {
	final FriendStatus<?> status;

	NoSupportGoClickListener(FriendStatus<?> status) {
		this.status = status;
	}

	@Override
	public final void onClick(View v) {
		RankListActivity.start(status.context);
	}
}
