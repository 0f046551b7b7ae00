/*
 * Keeps the total directly in result as a String, so callers must parse it.
 */
package com.calsazo.education.model;

/** 关注的老师总数 */
public class TotalFollowedTeacherModel extends BaseModel {
	public String result;
}
