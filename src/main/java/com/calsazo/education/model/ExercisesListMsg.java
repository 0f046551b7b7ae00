/*
 * One question in a practice set: its latex text, its audio id and a nested media entry with a
 * url, a duration and type codes.
 */
package com.calsazo.education.model;

/** 练习册中的一道题 */
public class ExercisesListMsg {
	public String questionId;
	public String latex;
	public String audioId;
	public MediaModel media;
	/** 已好评（客户端标记） */
	public boolean goodTag;

	/** 题目的讲解 */
	public static class MediaModel {
		public String id;
		public String url;
		public int duration;
		public int type;
		public int wbType;
		public String subjectText;
	}
}
