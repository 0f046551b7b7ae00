/*
 * Pairs a Reply with the PostAuthor class from PostItemNew. Reply keeps every value as a String,
 * and it holds both post_score and score.
 */
package com.calsazo.education.model;

/** 答题赚积分的回答及作者 */
public class ReplyItemNew {
	public Reply reply;
	public PostItemNew.PostAuthor author;

	public static class Reply {
		public String _id;
		public String author_id;
		public String content;
		public String image_url;
		public String createtime;
		public String lastmodify;
		public String is_accept;
		public String best_reply_userId;
		public String accept_time;
		public String post_score;
		public String score;
		public String grade;
		public String subject;
	}
}
