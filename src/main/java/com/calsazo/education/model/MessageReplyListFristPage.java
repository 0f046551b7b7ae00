/*
 * Holds the top message and its reply list under result. The extra boolean flag sits outside
 * result.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 留言回复第一页: 主留言及回复 */
public class MessageReplyListFristPage extends BaseModel {
	public Result result;
	/** 本页刚发过回复（客户端填写） */
	public boolean isPostMessageInThisActivity;

	public static class Result {
		public TeacherMessageListItem topMessage;
		public ArrayList<TeacherMessageListItem> messages;
	}
}
