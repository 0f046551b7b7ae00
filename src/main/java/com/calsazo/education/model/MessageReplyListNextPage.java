/*
 * Older replies sit directly in result as a flat list.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 留言回复的更早一页 */
public class MessageReplyListNextPage extends BaseModel {
	public ArrayList<TeacherMessageListItem> result;
}
