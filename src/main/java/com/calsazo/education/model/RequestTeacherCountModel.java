/*
 * Nests an int teacherCount under result.
 */
package com.calsazo.education.model;

/** 同一题已请求讲解的老师数 */
public class RequestTeacherCountModel extends BaseModel {
	public Result result;

	public static class Result {
		public int teacherCount;
	}
}
