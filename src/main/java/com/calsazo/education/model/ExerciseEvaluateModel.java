/*
 * Reply model whose result wraps the list of practice set reviews.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 练习册的评价列表 */
public class ExerciseEvaluateModel extends BaseModel {
	public Result result;

	public static class Result {
		public ArrayList<ExerciseEvaluateItemModel> data;
	}
}
