/*
 * One comment on a teacher's feed entry, split into a type code, the text data and the author's
 * nickname, avatar and gender.
 */
package com.calsazo.education.model;

/** 老师动态的一条评论 */
public class DynamicTeacherMessageMo {
	public long id;
	/** 1 老师 */
	public int type;
	public Data data;
	public MessageAuthor author;

	public static class Data {
		public String content;
		public String repliedUserName;
		public String createTimeDetailStr;
		public boolean canDelete;
	}

	public static class MessageAuthor {
		public String nickname;
		public String avatarUrl;
		/** 1 男, 2 女 */
		public int gender;
	}
}
