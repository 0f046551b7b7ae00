/*
 * Nests the count under result.count as a String, not a number.
 */
package com.calsazo.education.model;

/** 附近的同学数 */
public class NearbyFriendAmountModel extends BaseModel {
	public Result result;

	public static class Result {
		public String count;
	}
}
