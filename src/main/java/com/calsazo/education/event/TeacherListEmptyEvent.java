/*
 * Carries whether the teacher list is empty, set through the constructor.
 */
package com.calsazo.education.event;

/** 老师列表是否为空 */
public class TeacherListEmptyEvent {
	public boolean isEmpty;

	public TeacherListEmptyEvent(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
}
