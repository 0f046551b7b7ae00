/*
 * Caches the views of one friend row for two adapters, which is why the owner is typed
 * BaseAdapter. The fields fall into two blocks: the first for the find-friend row, the second for
 * the ranked row with rank, hat, champion photo and rank-update views.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 同学条目. FriendListAdapter (find_friend_item) 用前一组控件, FriendListAdapter2 (my_friend_list_item, 人气榜) 用后一组.
 */
final class FriendViewHolder {
	final BaseAdapter adapter;

	RelativeLayout otherLayout;
	RelativeLayout bodyLayout;
	ImageView photo;
	TextView name;
	ImageView gender;
	TextView schoolGrade;
	TextView supportAmount;
	TextView friendAmount;
	TextView inviteTime;
	TextView distance;
	TextView accept;
	ImageView isFriend;
	View verticalLine;
	TextView friendDynamic;
	TextView exerciseAmount;
	TextView followTeacherAmount;
	TextView postAmount;

	RelativeLayout itemLayout;
	TextView rankView;
	ImageView photoView;
	ImageView hatView;
	TextView nameView;
	TextView friendCountView;
	TextView praiseCountView;
	TextView rankUpdateView;
	RelativeLayout rankListTopLayout;
	RelativeLayout friendBodyLayout;
	ImageView championPhotoView;

	FriendViewHolder(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
