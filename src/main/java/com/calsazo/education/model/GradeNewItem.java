/*
 * Circle grade entry keyed by an int _id with a name.
 */
package com.calsazo.education.model;

/** 学习圈的年级 */
public class GradeNewItem {
	public int _id;
	public String name;
}
