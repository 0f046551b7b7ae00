/*
 * Click listener for the empty friends list that opens the nearby-people screen through
 * NearbyPeopleActivity, using the FriendStatus context.
 */
package com.calsazo.education.util;

import android.view.View;

import com.calsazo.education.NearbyPeopleActivity;

/** 没有好友时"附近的同学"：打开附近的人 */
final class FriendNearbyClickListener implements View.OnClickListener {
	final FriendStatus<?> status;

	FriendNearbyClickListener(FriendStatus<?> status) {
		this.status = status;
	}

	@Override
	public final void onClick(View v) {
		NearbyPeopleActivity.startNearbyPeople(status.context);
	}
}
