package com.calsazo.education.fragment;

/**
 * 个人中心的计数：code 为 1 时 response.count 里是新的好友请求数 (add) 和新的人气数 (praise)
 */
public class CountInfo {
	public int code;
	/**
	 * Read only when code is 1.
	 */
	public Response response;

	public static class Response {
		public Counts count;
	}

	public static class Counts {
		/**
		 * New items since last seen, e.g. add 3 means three new friend requests.
		 */
		public int add;
		public int praise;
	}
}
