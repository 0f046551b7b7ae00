/*
 * Reply model with the grade's name and its int id.
 */
package com.calsazo.education.model;

/** 用户的年级 */
public class GradeMode extends BaseModel {
	public Result result;

	public static class Result {
		public String edu_grade;
		public int edu_grade_id;
	}
}
