/*
 * Holds the three view groups of a type-5 feed row: the shared row views and two student cards,
 * one kept as host and one as friend.
 */
package com.calsazo.education.holder;

/** 类型5: 学生加了好友 */
public final class AddFriendHolder {
	/**
	 * Each of the three fields is null until its setter is called.
	 */
	private CommonViewHolder common;
	private StudentViewHolder host;
	private StudentViewHolder friend;

	public CommonViewHolder getCommon() {
		return common;
	}

	public void setCommon(CommonViewHolder common) {
		this.common = common;
	}

	public StudentViewHolder getHost() {
		return host;
	}

	public void setHost(StudentViewHolder host) {
		this.host = host;
	}

	public StudentViewHolder getFriend() {
		return friend;
	}

	public void setFriend(StudentViewHolder friend) {
		this.friend = friend;
	}
}
