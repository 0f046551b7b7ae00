/*
 * Reply model with an extra topicId field besides status and msg.
 */
package com.calsazo.education.model;

/** 删除帖子的返回 */
public class DeletePostModel extends BaseModel {
	public String topicId;
}
