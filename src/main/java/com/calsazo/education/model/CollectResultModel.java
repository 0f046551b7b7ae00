/*
 * Reply model whose result holds one boolean, collect.
 */
package com.calsazo.education.model;

/** 专题的收藏状态 */
public class CollectResultModel extends BaseModel {
	public Result result;

	public static class Result {
		public boolean collect;
	}
}
