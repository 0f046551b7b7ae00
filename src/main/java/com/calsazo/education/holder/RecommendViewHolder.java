/*
 * Holds a recommended-special row's views in the study circle. These are the gap above the row,
 * the poster, the exercise grid, the description, the share, comment and love counters with their
 * tap areas, the love icon and the history hint.
 */
package com.calsazo.education.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.widget.NoScrollGirdView;

/** 学习圈推荐专题行 */
public final class RecommendViewHolder {
	public View gap;
	public RelativeLayout specialLayout;
	public ImageView poster;
	public NoScrollGirdView exerciseGrid;
	public TextView description;
	public LinearLayout shareLayout;
	public TextView shareCount;
	public LinearLayout commentLayout;
	public TextView commentCount;
	public LinearLayout loveLayout;
	public TextView loveCount;
	public ImageView loveLabel;
	public RelativeLayout historyHint;
}
