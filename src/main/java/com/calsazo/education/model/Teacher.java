/*
 * Plain holder of a teacher's id, name and image URL.
 */
package com.calsazo.education.model;

/** 互动学习中的老师 */
public class Teacher {
	public String teacherId;
	public String teacherName;
	public String teacherImgUrl;
}
