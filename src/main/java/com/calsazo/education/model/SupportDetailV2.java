/*
 * Nests the user's profile, counts and support state under result, along with two request records,
 * one for each direction. Every flag and count is a String, so callers test has_quest and
 * can_support as text and parse the counts.
 */
package com.calsazo.education.model;

/** 用户的支持（点赞）和好友请求状态 */
public class SupportDetailV2 extends BaseModel {
	public Result result;

	public static class Result {
		public UserInfo user_info;
		public UserCount user_count;
		public Support support;
		/** 对方发给我的请求 */
		public Request from_request;
		/** 我发给对方的请求 */
		public Request to_request;
	}

	public static class UserInfo {
		public String user_id;
		public String loginname;
		public String profile_image_url;
		/** "1" 男, "2" 女 */
		public String gender;
		public String edu_school;
		public String edu_grade;
	}

	public static class UserCount {
		public String friends_count;
		public String supports_count;
	}

	public static class Support {
		/** "true" 为可以支持 */
		public String can_support;
	}

	public static class Request {
		/** "true" 为已请求 */
		public String has_quest;
		public String request_id;
	}
}
