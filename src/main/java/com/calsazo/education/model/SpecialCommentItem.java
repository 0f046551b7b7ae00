/*
 * Holds the commenter name, avatar URL, text, an int gender code and the reply time as a String.
 */
package com.calsazo.education.model;

/** 专题的一条评论 */
public class SpecialCommentItem {
	public String loginname;
	public String profileImageUrl;
	public String content;
	/** 1 男, 2 女 */
	public int gender;
	public String replyTime;
}
