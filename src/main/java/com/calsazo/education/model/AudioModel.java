/*
 * Voice explanation of an answer: its id, url, duration and gold value, plus two boolean flags.
 */
package com.calsazo.education.model;

/** 答案的语音讲解 */
public class AudioModel {
	public String id;
	public String url;
	public int duration;
	public int gold;
	public boolean hasCommentAudio;
	public boolean hasNewAudio;
}
