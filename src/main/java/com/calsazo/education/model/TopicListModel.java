/*
 * Wraps a TopicList in result rather than a bare list.
 */
package com.calsazo.education.model;

/** 圈子帖子列表 */
public class TopicListModel extends BaseModel {
	public TopicList result;
}
