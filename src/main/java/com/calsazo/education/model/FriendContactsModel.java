/*
 * Reply model listing contacts, each extending WhoAddItem.UserInfo with the contact's number and a
 * request flag.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 通讯录中的好友：号码对上的已注册用户 */
public class FriendContactsModel extends BaseModel {
	public ArrayList<FriendContactItem> result;

	public static class FriendContactItem extends WhoAddItem.UserInfo {
		/** 通讯录里的号码 */
		public String number;
		/** 已发送加好友请求 */
		public boolean is_quested;
	}
}
