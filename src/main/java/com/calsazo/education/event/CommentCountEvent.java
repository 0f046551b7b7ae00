/*
 * Carries the number of comments added, as one integer.
 */
package com.calsazo.education.event;

/** 本次新增的评论数 */
public class CommentCountEvent {
	public int count;
}
