/*
 * Plain holder of the user agent, token, cookie, mobile number and member flag.
 */
package com.calsazo.education.model;

/** 传给答案页的用户信息 */
public class QuestionDetailUserInfo {
	public String userAgent;
	public String token;
	public String cookie;
	public String mobile;
	public boolean isMember;
}
