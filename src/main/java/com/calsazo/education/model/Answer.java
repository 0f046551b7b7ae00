/*
 * Holds one stored answer for an image, with the question text fields and an optional voice
 * explanation. The nested Columns names the matching table, its content URI and its column keys.
 */
package com.calsazo.education.model;

import android.net.Uri;

/** 某图片的一条答案（含语音） */
public class Answer {
	public String imgUuid;
	public String imgUrl;
	public int questionIndex;
	public int kind;
	public String questionId;
	public String questionBody;
	public String questionAnswer;
	public String quesitonAnalysis;
	public String questionHtml;
	public String questionTags;
	public double questionScore;
	public long updateTimestamp;
	/**
	 * The audio_ fields describe the voice explanation attached to this answer. They stay at their
	 * Java defaults (null or 0) when none is set.
	 */
	public String audio_id;
	public int audio_gold;
	public int audio_duration;
	public String audio_url;
	public int audio_status;
	public int audio_has_comment;

	/** 答案表 */
	public static class Columns {
		/**
		 * Table name, reused by URI below.
		 */
		public static final String TABLE = "answer";
		/**
		 * Appends TABLE to the provider authority, giving a URI whose last path segment is answer.
		 */
		public static final Uri URI = Uri.parse("content://mobi.icef1timu511.souti.provider/" + TABLE);

		public static final String IMAGE_ID = "image_id";
		public static final String QUESTION_INDEX = "question_index";
		public static final String IMAGE_URL_NEW = "image_url_new";
		public static final String KIND = "kind";
		public static final String QUESTION_ID = "questionId";
		public static final String QUESTION_BODY = "questionBody";
		public static final String QUESTION_ANSWER = "questionAnswer";
		public static final String QUESTION_ANALYSIS = "questionAnalysis";
		public static final String QUESTION_HTML = "questionHtml";
		public static final String QUESTION_TAGS = "questionTags";
		public static final String QUESTION_SCORE = "question_score";
		public static final String UPDATE_TIMESTAMP = "update_timestamp";
		/** 语音 id */
		public static final String ID = "id";
		public static final String AUDIO_GOLD = "audio_gold";
		public static final String AUDIO_DURATION = "audio_duration";
		public static final String AUDIO_URL = "audio_url";
		public static final String AUDIO_STATUS = "audio_status";
		public static final String AUDIO_HAS_COMMENT = "audio_has_comment";
	}
}
