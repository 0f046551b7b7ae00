/*
 * Like FriendDetailModel, keeps status as a string instead of extending BaseModel; totalcount is a
 * string too.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 好友购买的练习册列表 */
public class FriendExerciseModel {
	public String status;
	public String msg;
	public Result result;

	public static class Result {
		public String totalcount;
		public ArrayList<ExerciseItem> data;
	}
}
