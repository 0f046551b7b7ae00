/*
 * Reply model giving a default grade id along with a subject's id and name.
 */
package com.calsazo.education.model;

/** 默认的年级和科目 */
public class DefaultGradeAndSubjectMode extends BaseModel {
	public Result result;

	public static class Result {
		/** 年级 id */
		public int _id;
		public int subject_id;
		public String subject_name;
	}
}
