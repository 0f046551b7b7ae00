/*
 * Reply model adding a single isFollow boolean to status and msg.
 */
package com.calsazo.education.model;

/** 是否已关注 */
public class FollowModel extends BaseModel {
	public boolean isFollow;
}
