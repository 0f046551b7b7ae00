/*
 * Unlike the first page, the list sits directly in result with no nesting.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 留言列表的更早一页 */
public class MessageListNextPage extends BaseModel {
	public ArrayList<TeacherMessageListItem> result;
}
