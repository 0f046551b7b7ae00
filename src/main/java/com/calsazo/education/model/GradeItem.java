/*
 * Grade or subject entry with a string _id, unlike GradeNewItem's int.
 */
package com.calsazo.education.model;

/** 年级或科目 */
public class GradeItem {
	public String _id;
	public String name;
}
