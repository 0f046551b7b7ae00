/*
 * BaseModel subclass that carries the removed message's id in messageId.
 */
package com.calsazo.education.model;

/** 删除留言成功 */
public class MessageRemoveModel extends BaseModel {
	public String messageId;
}
