package com.calsazo.education.event;

/** 关闭设置页 */
public class SettingCloseEvent {
}
