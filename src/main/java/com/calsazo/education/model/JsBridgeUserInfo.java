/*
 * Plain holder of the user agent, token, cookie and two boolean flags.
 */
package com.calsazo.education.model;

/** 传给网页的用户信息 */
public class JsBridgeUserInfo {
	public String userAgent;
	public String token;
	public String cookie;
	public boolean isMember;
	public boolean isAfter3point4;
}
