package com.calsazo.education.event;

/** 请求某条语音的练习 */
public class AudioIdEvent {
	public String audioId;
}
