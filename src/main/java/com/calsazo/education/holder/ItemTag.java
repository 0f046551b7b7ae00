/*
 * Packs a row position and its post card into one object, so both ride in a praise button's single
 * tag slot.
 */
package com.calsazo.education.holder;

/** 点赞按钮的 tag: 行位置 + 所在帖子卡片 */
public final class ItemTag {
	private int position;
	private PostViewHolder holder;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public PostViewHolder getHolder() {
		return holder;
	}

	public void setHolder(PostViewHolder holder) {
		this.holder = holder;
	}
}
