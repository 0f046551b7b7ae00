/*
 * Student profile inside a feed entry. Every field is private, read only through a getter and
 * typed as a string, including gender, the counts and isFriend.
 */
package com.calsazo.education.model;

/** 动态中的学生 */
public class DynamicStudent {
	private String id;
	private String loginName;
	private String profileImageUrl;
	private String gender;
	private String eduSchool;
	private String eduGrade;
	/**
	 * Counts are strings here, so numeric use needs parsing first.
	 */
	private String friendCount;
	private String supportCount;
	private String isFriend;

	public String getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public String getGender() {
		return gender;
	}

	public String getEduSchool() {
		return eduSchool;
	}

	public String getEduGrade() {
		return eduGrade;
	}

	public String getFriendCount() {
		return friendCount;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public String getIsFriend() {
		return isFriend;
	}
}
