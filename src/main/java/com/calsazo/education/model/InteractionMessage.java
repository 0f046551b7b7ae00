package com.calsazo.education.model;

/** 互动学习的一条消息 */
public class InteractionMessage {
	/** 1 学生, 2 老师 */
	public String sendMsgUserType;
	/**
	 * Every field is a String, including the time and the user type, so parse before comparing.
	 */
	public String msgType;
	public String content;
	/** 毫秒 */
	public String createTime;
	/** "true" 时显示时间（客户端填写） */
	public String showTime;
}
