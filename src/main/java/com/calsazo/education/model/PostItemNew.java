/*
 * Pairs a Topic with its PostAuthor. Every Topic field is a String, including times, counts and
 * flags, so callers must parse numbers and compare flags as text.
 */
package com.calsazo.education.model;

/** 答题赚积分的帖子及作者 */
public class PostItemNew {
	public Topic topic;
	public PostAuthor author;

	public static class Topic {
		public String _id;
		public String author_id;
		public String content;
		public String image_url;
		public String createtime;
		public String lastmodify;
		public String is_accept;
		public String best_reply_userid;
		public String accept_time;
		public String score;
		public String grade;
		public String subject;
		public String reply_user_count;
		public String top_type;
		public String url;
	}

	/**
	 * ReplyItemNew reuses this author class for its replies.
	 */
	public static class PostAuthor {
		public String _id;
		public String loginname;
		public String profile_image_url;
		/** 0 未知, 1 男, 2 女 */
		public String gender;
	}
}
