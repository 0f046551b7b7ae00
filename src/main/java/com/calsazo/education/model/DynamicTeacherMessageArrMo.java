/*
 * Reply model whose result is itself an ArrayList of teacher-feed comments.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 老师动态的评论列表 */
public class DynamicTeacherMessageArrMo extends BaseModel {
	public Result result;

	public static class Result extends ArrayList<DynamicTeacherMessageMo> {
	}
}
