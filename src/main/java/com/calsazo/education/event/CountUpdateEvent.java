package com.calsazo.education.event;

/** 列表条目的计数变化（分享、赞、评论...） */
public class CountUpdateEvent {
	public int position;
	public int childPosition;
	public int type;
	public int count;
	public int praiseCount;
	public int commentCount;
	public int answerCount;
	public int shareDelta;
	public int praiseState;
	public int replyDelta;
	public int freeCount;
	public int shareCount;
	public int paidCount;
	public int usedCount;
	public int listPos;
	public int action;
	public int index;
	public int _circle;
	public int _haoyou;
	public int _newFriend;
	public int _solutions;
}
