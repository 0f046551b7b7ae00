/*
 * Same shape as DeletePostModel: status and msg plus a topicId string.
 */
package com.calsazo.education.model;

/** 删除回复的返回 */
public class DeleteReplyModel extends BaseModel {
	public String topicId;
}
