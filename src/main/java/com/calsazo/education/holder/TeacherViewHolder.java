/*
 * Holds a teacher card's views, used by the teacher-sell, teacher-share, student-follow and
 * recommend-teacher rows.
 */
package com.calsazo.education.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 动态里的老师卡片 */
public final class TeacherViewHolder {
	public RelativeLayout layout;
	public RelativeLayout bodyLayout;
	public ImageView photo;
	public TextView name;
	public ImageView gender;
	public TextView workYears;
	public ImageView star;
	public TextView schoolGrade;
	public RelativeLayout otherLayout;
	public TextView commentAmount;
	public TextView upvoteAmount;
	public TextView friendHint;
}
