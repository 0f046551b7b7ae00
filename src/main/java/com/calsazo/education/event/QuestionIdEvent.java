/*
 * Carries the id of the question whose exercises are requested.
 */
package com.calsazo.education.event;

/** 请求某题的练习 */
public class QuestionIdEvent {
	public String questionId;
}
