/*
 * Holds the first page's messages under result. The extra boolean flag sits beside result, not
 * inside it.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 留言列表第一页 */
public class MessageListFristPage extends BaseModel {
	public Result result;
	/** 本页刚发过留言（客户端填写） */
	public boolean isPostMessageInThisActivity;

	public static class Result {
		public ArrayList<TeacherMessageListItem> messages;
	}
}
