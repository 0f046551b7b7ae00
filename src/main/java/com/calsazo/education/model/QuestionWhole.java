/*
 * Nests a single url String under result.
 */
package com.calsazo.education.model;

/** 互动题目的语音 */
public class QuestionWhole extends BaseModel {
	public Result result;

	public static class Result {
		public String url;
	}
}
