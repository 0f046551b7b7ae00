/*
 * Reply model with one page of member-period practice sets and its page number.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 会员期内的练习册 */
public class ExerciseBookListInMemberTimeResult extends BaseModel {
	public ExerciseBookListInMemberTimeModel result;

	public static class ExerciseBookListInMemberTimeModel {
		public int pageno;
		public ArrayList<BdExerciseBookItem> data;
	}
}
