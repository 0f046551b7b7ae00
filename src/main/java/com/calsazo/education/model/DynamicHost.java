/*
 * Publisher of a feed entry, held as a student object and a teacher object, each read through a
 * getter.
 */
package com.calsazo.education.model;

/** 动态的发布者: 学生或老师 */
public class DynamicHost {
	private DynamicStudent dynamicStudent;
	private DynamicTeacher dynamicTeacher;

	public DynamicStudent getDynamicStudent() {
		return dynamicStudent;
	}

	public DynamicTeacher getDynamicTeacher() {
		return dynamicTeacher;
	}
}
