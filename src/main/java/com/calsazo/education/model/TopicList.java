/*
 * Holds main posts as PostItem and replies as Reply, each pairing a Post with its Author.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 帖子列表: 主帖和回复 */
public class TopicList {
	public ArrayList<PostItem> topics;
	public ArrayList<Reply> replies;

	public static class Reply {
		public Post reply;
		public Author author;
	}
}
