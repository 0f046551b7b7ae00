/*
 * Pairs a String subject id with its name.
 */
package com.calsazo.education.model;

/** 科目 */
public class SubjectItem {
	public String subjectId;
	public String name;
}
