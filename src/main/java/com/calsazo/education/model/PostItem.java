package com.calsazo.education.model;

/** 帖子及作者 */
public class PostItem {
	public Post topic;
	public Author author;
	public boolean support;
}
