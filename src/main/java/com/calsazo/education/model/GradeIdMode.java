/*
 * Reply model whose result holds the user's grade id as an int.
 */
package com.calsazo.education.model;

/** 用户的年级 id */
public class GradeIdMode extends BaseModel {
	public Result result;

	public static class Result {
		public int edu_grade_id;
	}
}
