/*
 * Flat row holder with teacher fields, offer fields and the latest message. The unread count and
 * createTime are Strings, so callers must parse them.
 */
package com.calsazo.education.model;

/** 互动学习列表的一项 */
public class InteractionStudyListItem {
	public String teacherId;
	public String teacherName;
	public String teacherAvatarUrl;
	public int teacherIdentify;
	public int teacherStar;
	public String teacherOfferId;
	public String teacherOfferType;
	public String teacherOfferDesc;
	public String dialogType;
	public String content;
	public String msgType;
	public String createTime;
	public String unReadMessageNumber;
}
