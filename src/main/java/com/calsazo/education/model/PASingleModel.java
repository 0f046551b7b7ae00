/*
 * Nests the question and its AnswerModel list under result, with is_ask beside them. Question
 * holds ids, the image path, a long update time and two int codes.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 单张图片的搜题结果 */
public class PASingleModel extends BaseModel {
	public Result result;
	/** 是否提示（本地设置，不在 json 中） */
	public boolean notifySound;

	public static class Result {
		public Question question;
		public ArrayList<AnswerModel> answers;
		public boolean is_ask;
	}

	public static class Question {
		public String id;
		public String image_id;
		public String image_path;
		public long update_time;
		public int search_type;
		public int from;
	}
}
