/*
 * Holds a student card's views, used by the follow, share, buy, collection and add-friend rows,
 * the last of which holds two of these cards.
 */
package com.calsazo.education.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 动态里的学生卡片 */
public final class StudentViewHolder {
	public RelativeLayout layout;
	public RelativeLayout bodyLayout;
	public ImageView photo;
	public ImageView isFriend;
	public TextView name;
	public ImageView gender;
	public TextView schoolGrade;
	public RelativeLayout otherLayout;
	public TextView friendAmount;
	public TextView supportAmount;
	public TextView friendHint;
}
