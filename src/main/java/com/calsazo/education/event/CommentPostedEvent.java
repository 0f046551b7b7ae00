/*
 * Carries the id of the exercise item that was commented on.
 */
package com.calsazo.education.event;

/** 某练习已评论 */
public class CommentPostedEvent {
	public String itemId;
}
