/*
 * Holds an exercise-set card's views. The card is shared by the teacher-sell, student-buy and
 * recommend-exercise rows: name, price, the three comment counts, a no-comment text and two
 * badges.
 */
package com.calsazo.education.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 动态里的习题集卡片 */
public final class ExerciseViewHolder {
	public RelativeLayout layout;
	public TextView name;
	public TextView price;
	public TextView excellentAmount;
	public ImageView excellentLogo;
	public TextView moderateAmount;
	public TextView negativeAmount;
	public TextView withoutComment;
	public ImageView hasBuyLogo;
}
