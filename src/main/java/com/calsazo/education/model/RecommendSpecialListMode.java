/*
 * Nests the RecommendSpecialItem list under result.themes, not directly in result.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 推荐专题列表 */
public class RecommendSpecialListMode extends BaseModel {
	public Result result;

	public static class Result {
		public ArrayList<RecommendSpecialItem> themes;
	}
}
