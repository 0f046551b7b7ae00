/*
 * Pairs a Post with its Author and a support flag.
 */
package com.calsazo.education.model;

/** 帖子及作者 */
public class PostItem {
	public Post topic;
	public Author author;
	public boolean support;
	/** 我对这个帖子的最新回复（我评论的帖子） */
	public String reply_content;
}
