/*
 * Holds one teacher's profile. gender and isFollowed are String codes, while star is an int.
 */
package com.calsazo.education.model;

/** 老师详情 */
public class TeacherDetailModel {
	public String name;
	public String nickname;
	public String avatarUrl;
	/** "1" 男, "2" 女 */
	public String gender;
	public String courseYear;
	public String grades;
	public String subjects;
	public int star;
	/** "true" 为已关注 */
	public String isFollowed;
	public String selfDescription;
}
