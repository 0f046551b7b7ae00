/*
 * Carries whether the user is now followed, as one flag.
 */
package com.calsazo.education.event;

/** 关注状态 */
public class FollowStateEvent {
	public boolean isFollowed;
}
