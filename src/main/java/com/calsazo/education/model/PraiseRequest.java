/*
 * Pairs a topic id with a pending int praise count.
 */
package com.calsazo.education.model;

/** 待提交的点赞 */
public class PraiseRequest {
	public String topic_id;
	public int count;
}
