/*
 * One circle subject: an int subject_id and its name.
 */
package com.calsazo.education.model;

/** 学习圈的科目 */
public class CircleSubjectItem {
	public int subject_id;
	public String name;
}
