/*
 * Groups the answer, audio and teacher lists for one question with an isPay flag. Each list stays
 * null until assigned.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 互动题目的内容 */
public class InteractQuestionResult {
	public ArrayList<InteractQuestionAnswer> answers;
	public ArrayList<InteractQuestionAudio> audios;
	public ArrayList<InteractQuestionTeacher> teacher;
	public boolean isPay;
}
