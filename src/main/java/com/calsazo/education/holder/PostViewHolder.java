/*
 * Holds a post card's views, used by both the student and the teacher share rows.
 */
package com.calsazo.education.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** 动态里的帖子卡片; images 是四宫格的图片 */
public final class PostViewHolder {
	public RelativeLayout layout;
	public TextView content;
	public LinearLayout imagesLayout;
	public ImageView singleImage;
	/**
	 * Created empty along with the holder, so image views can be added without a null check. A
	 * post with one image has its own singleImage view instead.
	 */
	public ArrayList<ImageView> images = new ArrayList<ImageView>();
	public RelativeLayout otherLayout;
	public LinearLayout upVoteLayout;
	public TextView commentAmount;
	public TextView upvoteAmount;
	public ImageView heart;
	public TextView friendHint;
	public TextView followedHint;
}
