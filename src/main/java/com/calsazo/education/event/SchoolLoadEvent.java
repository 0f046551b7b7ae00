package com.calsazo.education.event;

/** 学校加载状态: 1 已加载, 2 定位失败 */
public class SchoolLoadEvent {
	/**
	 * The default of 0 is neither of the two documented states.
	 */
	public int state;
}
