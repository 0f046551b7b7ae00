/*
 * Names the post table, its content URI and its column keys. Most keys equal Topic field names in
 * PostItemNew. Three author_ keys cover PostAuthor's gender, login name and avatar URL, so one row
 * can hold a topic together with its author.
 */
package com.calsazo.education.model;

import android.net.Uri;

/** 答题赚积分的帖子 */
public class PostTable {

	public static class PostColumns {
		public static final String TABLE = "post";
		/**
		 * This constant is named POSTLISTURI, unlike the URI constant in the other table classes.
		 * Like them, it is built by appending TABLE to the provider base string.
		 */
		public static final Uri POSTLISTURI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String _ID = "_id";
		public static final String AUTHOR_ID = "author_id";
		public static final String AUTHOR_GENDER = "author_gender";
		public static final String AUTHOR_LOGIN_NAME = "author_login_name";
		public static final String AUTHOR_PROFILE_IMAGE_URL = "author_profile_image_url";
		public static final String BEST_REPLY_USERID = "best_reply_userid";
		public static final String CONTENT = "content";
		public static final String CREATETIME = "createtime";
		public static final String GRADE = "grade";
		public static final String SUBJECT = "subject";
		public static final String IMAGE_URL = "image_url";
		public static final String IS_ACCEPT = "is_accept";
		public static final String REPLY_USER_COUNT = "reply_user_count";
		public static final String SCORE = "score";
		public static final String TOP_TYPE = "top_type";
		public static final String URL = "url";
		public static final String LASTMODIFY = "lastmodify";
	}
}
