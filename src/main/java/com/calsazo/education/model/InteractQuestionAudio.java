/*
 * Plain field holder for one explanation entry, with three int codes and no logic.
 */
package com.calsazo.education.model;

/** 互动题目的讲解 */
public class InteractQuestionAudio {
	public String id;
	public String url;
	public int type;
	public int wb_type;
	public int gold;
	public int duration;
	public boolean hasCommentAudio;
}
