/*
 * Friend detail reply that does not extend BaseModel. It declares its own status and msg, with
 * status as a string, and nests the profile, the counts and a can_support flag, all as strings.
 */
package com.calsazo.education.model;

/** 好友详情 */
public class FriendDetailModel {
	public String status;
	public String msg;
	public Result result;

	public static class Result {
		public UserInfo user_info;
		public UserCount user_count;
		public Support support;
		public String followCount;
	}

	public static class UserInfo {
		public String loginname;
		public String profile_image_url;
		public String gender;
		public String edu_school;
		public String edu_grade;
	}

	public static class UserCount {
		public String friends_count;
		public String supports_count;
	}

	public static class Support {
		public String can_support;
	}
}
