/*
 * Pairs a list position with its RecommendViewHolder, so one praise button tag can reach both.
 * Each getter returns what its setter stored, which is 0 or null before any set.
 */
package com.calsazo.education.model;

import com.calsazo.education.holder.RecommendViewHolder;

/** 点赞按钮的 tag: 所在位置及其 holder */
public class LearnCirclePraiseItem {
	private int position;
	private RecommendViewHolder learnCircleRecommendViewHolder;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public RecommendViewHolder getLearnCircleRecommendViewHolder() {
		return learnCircleRecommendViewHolder;
	}

	public void setLearnCircleRecommendViewHolder(RecommendViewHolder learnCircleRecommendViewHolder) {
		this.learnCircleRecommendViewHolder = learnCircleRecommendViewHolder;
	}
}
