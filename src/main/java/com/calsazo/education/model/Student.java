/*
 * Plain pair of a student's name and image URL.
 */
package com.calsazo.education.model;

/** 互动学习中的学生 */
public class Student {
	public String studentName;
	public String studentImgUrl;
}
