package com.calsazo.education.model;

/** 通讯录中的好友 */
public class FriendContactsModel {

	public static class FriendContactItem {
		public String user_id;
		/** 已发送加好友请求 */
		public boolean is_quested;
	}
}
