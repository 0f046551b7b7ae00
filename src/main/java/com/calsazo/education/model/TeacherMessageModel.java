/*
 * Nests the replier count, the message count and the message list under result.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 老师主页的留言 */
public class TeacherMessageModel extends BaseModel {
	public Result result;

	public static class Result {
		public int countReplyer;
		public int countMessage;
		public ArrayList<TeacherMessageListItem> messages;
	}
}
