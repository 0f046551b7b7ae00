/*
 * Teacher profile inside a feed entry, with private fields and getters only. Most values are
 * strings, including gender and isFollowed; only star and messageNum are ints.
 */
package com.calsazo.education.model;

/** 动态中的老师 */
public class DynamicTeacher {
	private String id;
	private String nickname;
	private String avatarUrl;
	/**
	 * Gender is a string here, while DynamicTeacherDetailMo keeps it as an int.
	 */
	private String gender;
	private String courseYear;
	private int star;
	private String grades;
	private String subjects;
	private int messageNum;
	private String isFollowed;

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getGender() {
		return gender;
	}

	public String getCourseYear() {
		return courseYear;
	}

	public int getStar() {
		return star;
	}

	public String getGrades() {
		return grades;
	}

	public String getSubjects() {
		return subjects;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public String getIsFollowed() {
		return isFollowed;
	}
}
