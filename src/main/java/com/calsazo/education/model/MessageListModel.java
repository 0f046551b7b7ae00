/*
 * Holds a list of Message rows, and each field name equals a column key in
 * MessageListTable.Columns. createtime is a long, while the ids and texts are Strings.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 消息列表（存入 message_list 表） */
public class MessageListModel extends BaseModel {
	public ArrayList<Message> messages;

	public static class Message {
		public String contentid;
		public long createtime;
		public String from_user_id;
		public String loginname;
		public String profile_image_url;
		public String image_url;
		public String reply_text;
		public String text;
		public int score;
		public int status;
		public int tag_id;
		public int type;
	}
}
