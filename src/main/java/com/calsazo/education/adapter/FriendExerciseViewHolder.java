/*
 * Caches the views of one row in FriendExerciseAdapter. A single holder class covers every row
 * kind, so it carries views for the visit and post counts, the followed-teacher summary, the
 * bought-exercise summary, and the exercise item with its title, price, buy button and three
 * rating tallies.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 同学学习页条目: 前两行是关注的名师、购买的习题集, 其余是习题集 */
final class FriendExerciseViewHolder {
	final FriendExerciseAdapter adapter;

	RelativeLayout exerciseItemLayout;
	TextView badJudgeText;
	TextView sosoJudgeText;
	TextView goodJudgeText;
	LinearLayout goodJudgeLayout;
	LinearLayout sosoJudgeLayout;
	LinearLayout badJudgeLayout;
	TextView evaluateText;
	ImageView labelIcon;
	TextView titleText;
	TextView buyButton;
	TextView exerciseNumText;
	View bottomLine;
	RelativeLayout visitLayout;
	TextView postAmountText;
	TextView postTitleText;
	ImageView visitArrow;
	ImageView messageNewIcon;
	TextView visitTitleText;
	RelativeLayout followedTeacherLayout;
	TextView teacherAmountText;
	ImageView followTeacherArrow;
	TextView interestTitleText;
	RelativeLayout buyExerciseLayout;
	TextView exerciseAmountText;
	TextView priceText;
	ImageView exerciseArrow;
	TextView noCommentText;
	TextView exerciseTitleText;

	FriendExerciseViewHolder(FriendExerciseAdapter adapter) {
		this.adapter = adapter;
	}
}
