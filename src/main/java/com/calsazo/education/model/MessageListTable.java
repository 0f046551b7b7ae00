/*
 * Names the message_list table, its content URI and twelve column keys. Each key string equals a
 * field name in MessageListModel.Message, which has exactly those twelve fields.
 */
package com.calsazo.education.model;

import android.net.Uri;

/** 消息列表 */
public class MessageListTable {

	public static class Columns {
		public static final String TABLE = "message_list";
		/**
		 * Built by appending TABLE to the provider base string.
		 */
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String CONTENTID = "contentid";
		public static final String CREATETIME = "createtime";
		public static final String FROM_USER_ID = "from_user_id";
		public static final String LOGINNAME = "loginname";
		public static final String PROFILE_IMAGE_URL = "profile_image_url";
		public static final String IMAGE_URL = "image_url";
		public static final String REPLY_TEXT = "reply_text";
		public static final String TEXT = "text";
		public static final String SCORE = "score";
		public static final String STATUS = "status";
		public static final String TAG_ID = "tag_id";
		public static final String TYPE = "type";
	}
}
