/*
 * Carries the batch-selection state of teachers as one flag named empty.
 */
package com.calsazo.education.event;

/** 批量选择老师的选中状态 */
public class BatchSelectEvent {
	public boolean empty;
}
