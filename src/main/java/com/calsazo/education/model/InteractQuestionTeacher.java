/*
 * Plain holder of a teacher's id, nickname and int star count.
 */
package com.calsazo.education.model;

/** 互动题目的老师 */
public class InteractQuestionTeacher {
	public String id;
	public String nickname;
	public int star;
}
