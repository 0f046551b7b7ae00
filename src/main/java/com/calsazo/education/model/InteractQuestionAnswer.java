/*
 * Plain holder of one answer's question id, int subject code, HTML body, answer, analysis and tag.
 */
package com.calsazo.education.model;

/** 互动题目的答案 */
public class InteractQuestionAnswer {
	public String question_id;
	public int subject;
	public String question_body_html;
	public String question_answer;
	public String answer_analysis;
	public String question_tag;
}
