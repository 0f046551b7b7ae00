/*
 * Caches the views of one popularity-ranking row for PopularFriendAdapter, holding both the
 * champion block and the ordinary ranked body, so either kind of row can be bound from it.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 人气榜条目 (popular_friend_item): 第一行是冠军, 其余是排名 */
final class FriendViewHolder2 {
	final PopularFriendAdapter adapter;

	RelativeLayout rankTopLayout;
	RelativeLayout bodyLayout;
	TextView rankView;
	ImageView photoView;
	ImageView hatView;
	TextView nameView;
	TextView friendCountView;
	TextView praiseCountView;
	ImageView championPhoto;
	ImageView friendFlag;

	FriendViewHolder2(PopularFriendAdapter adapter) {
		this.adapter = adapter;
	}
}
