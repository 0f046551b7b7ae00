/*
 * Reply model whose result holds the friend count, kept as a string.
 */
package com.calsazo.education.model;

/** 全部好友个数 */
public class AllFriendsCountModel extends BaseModel {
	public Result result;

	public static class Result {
		public String friends_count;
	}
}
