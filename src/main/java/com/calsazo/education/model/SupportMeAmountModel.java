/*
 * Nests the count under result.count as a String.
 */
package com.calsazo.education.model;

/** 支持我的人数 */
public class SupportMeAmountModel extends BaseModel {
	public Result result;

	public static class Result {
		public String count;
	}
}
