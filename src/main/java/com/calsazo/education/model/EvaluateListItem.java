/*
 * One review's text, its author's login name and its create_time string.
 */
package com.calsazo.education.model;

/** 一条评价 */
public class EvaluateListItem {
	public String content;
	public String user_loginname;
	public String create_time;
}
