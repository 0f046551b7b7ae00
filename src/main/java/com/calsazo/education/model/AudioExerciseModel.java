/*
 * Reply model mapping each voice id to its exercises. LinkedHashMap keeps the keys in the order
 * they were inserted.
 */
package com.calsazo.education.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** 每条语音对应的练习, 以语音 id 为 key */
public class AudioExerciseModel extends BaseModel {
	public LinkedHashMap<String, ArrayList<AudioExercise>> result;

	public static class AudioExercise {
		public String id;
		public String teacherId;
		public String name;
		/**
		 * Grade names as a list; fomatted_grade holds a single-string form.
		 */
		public ArrayList<String> grades;
		public String teacherName;
		public String teacherNickname;
		public String teacherAvatarUrl;
		public int comment_count;
		/** 以下由客户端填写 */
		public int auidio_index;
		/** 1 语音, 2 视频, 3 普通练习 */
		public int media_type;
		public boolean isLastItem;
		public String fomatted_grade;
	}
}
