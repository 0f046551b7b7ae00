/*
 * Event that carries add or remove state and a teacher id. The constructor stores all three
 * arguments unchanged in public, non-final fields.
 */
package com.calsazo.education.model;

/** 老师留言增加或删除 */
public class MessageAddRemoveEvent {
	public boolean notifyOnRemove;
	public boolean isAdd;
	public String teacherId;

	public MessageAddRemoveEvent(boolean notifyOnRemove, boolean isAdd, String teacherId) {
		this.notifyOnRemove = notifyOnRemove;
		this.isAdd = isAdd;
		this.teacherId = teacherId;
	}
}
