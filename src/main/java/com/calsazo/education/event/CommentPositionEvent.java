/*
 * Carries a list position, its comment and praise deltas, and a collect state.
 */
package com.calsazo.education.event;

/** 列表中某条的评论/赞数变化 */
public class CommentPositionEvent {
	public int position;
	public int commentDelta;
	public int praiseDelta;
	public int collectState;
}
