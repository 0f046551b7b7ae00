package com.calsazo.education.event;

/** 学校列表已加载 */
public class SchoolRefreshEvent {
}
