/*
 * Implements Serializable with a fixed serialVersionUID. Every count and flag is a String, so
 * callers parse the counts and compare is_friend as text.
 */
package com.calsazo.education.model;

import java.io.Serializable;

/** 人气榜/好友列表中的用户 */
public class RankListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String user_id;
	public String loginname;
	public String profile_image_url;
	/** "1" 男, "2" 女 */
	public String gender;
	public String edu_school;
	public String edu_grade;
	public String friends_count;
	public String supports_count;
	public String follow_count;
	public String buy_exersize_count;
	/** "true" 为好友 */
	public String is_friend;
}
