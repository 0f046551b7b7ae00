/*
 * Signals that a batch follow has finished, with one flag named empty.
 */
package com.calsazo.education.event;

/** 批量关注完成 */
public class BatchFollowDoneEvent {
	public boolean empty;
}
