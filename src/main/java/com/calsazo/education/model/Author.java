/*
 * Post author profile; is_friend is a string, not a boolean flag.
 */
package com.calsazo.education.model;

/** 帖子作者 */
public class Author {
	public String _id;
	public String loginname;
	public String profile_image_url;
	public int gender;
	public String edu_grade;
	public String edu_school;
	public String is_friend;
}
