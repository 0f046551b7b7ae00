/*
 * BaseModel subclass that wraps one InteractQuestionResult in its result field.
 */
package com.calsazo.education.model;

/** 互动题目详情 */
public class InteractQuestionDetail extends BaseModel {
	public InteractQuestionResult result;
}
