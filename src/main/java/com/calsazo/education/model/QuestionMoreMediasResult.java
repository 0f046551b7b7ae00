/*
 * Nests an int total and a MediaModel list under result. Each MediaModel keeps its teacher name,
 * text and rating fields as Strings.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 题目的更多老师讲解 */
public class QuestionMoreMediasResult extends BaseModel {
	public Result result;

	public static class Result {
		public int total;
		public ArrayList<MediaModel> audios;
	}

	public static class MediaModel {
		/** 1 语音, 2 视频 */
		public int type;
		public String teacher_name;
		public String media_text;
		public String comment_rate;
		public String rate_type;
	}
}
