/*
 * Nests an int totalNum and a list of TeacherItem under result.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 附近的老师 */
public class NearbyTeacherListModel extends BaseModel {
	public Result result;

	public static class Result {
		public int totalNum;
		public ArrayList<TeacherItem> data;
	}
}
