package com.calsazo.education.event;

/** 地区列表已加载 */
public class AreaRefreshEvent {
}
