/*
 * Holds an int id beside a String teacherId, plus profile text, a follow count and two flags.
 */
package com.calsazo.education.model;

/** 名师榜的老师 */
public class RecommendTeacherItem {
	public int id;
	public String teacherId;
	public String nick;
	public String avatarUrl;
	public String grades;
	public String subjects;
	public int followedNum;
	public boolean isFollowed;
	public boolean isOrg;
}
