package com.calsazo.education.model;

/** 加我为好友或支持我的人 */
public class WhoAddItem {
	public UserInfo user_info;
	public UserCount user_count;
	public RequestDetail request_detail;
	/**
	 * Counts and flags in this item are strings and compare as text.
	 */
	public String supportTime;

	public static class UserInfo {
		public String user_id;
		public String loginname;
		public String profile_image_url;
		public String gender;
		public String edu_school;
		public String edu_grade;
		/** "true" 为好友 */
		public String is_friend;
	}

	public static class UserCount {
		/**
		 * Parse these before comparing as numbers: as text, "10" sorts before "9".
		 */
		public String friends_count;
		public String supports_count;
	}

	public static class RequestDetail {
		public String request_id;
		public String time;
	}
}
