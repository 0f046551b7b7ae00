/*
 * Nests the count under result.newTrendCount as a String, not a number.
 */
package com.calsazo.education.model;

/** 学习圈新动态数 */
public class LearnCircleNewsCountModel extends BaseModel {
	public Result result;

	public static class Result {
		public String newTrendCount;
	}
}
