/*
 * Reply model whose result carries a single url string.
 */
package com.calsazo.education.model;

/** 绑定结果 */
public class BindModel extends BaseModel {
	public Result result;

	public static class Result {
		public String url;
	}
}
