/*
 * Plain holder of question text fields plus an AudioModel. Unlike Answer, it carries no image
 * fields and no table mapping.
 */
package com.calsazo.education.model;

/** 搜题返回的一条答案 */
public class AnswerModel {
	public String question_id;
	public int subject;
	public String question_body;
	public String quesiton_answer;
	public String answer_analysis;
	public String question_html;
	public String question_tag;
	public AudioModel audio;
}
