/*
 * Carries the result of an audio evaluation: a success flag, type, level, and the audio and
 * comment ids.
 */
package com.calsazo.education.event;

/** 语音评价结果 */
public class CommentResultEvent {
	public boolean success;
	public int type;
	public int level;
	public String audioId;
	public String commentId;
}
