/*
 * Carries a teacher id with the new and the previous follow state.
 */
package com.calsazo.education.event;

/** 关注/取消关注老师 */
public class TeacherFollowEvent {
	public String teacherId;
	public boolean isFollowed;
	public boolean wasFollowed;
}
