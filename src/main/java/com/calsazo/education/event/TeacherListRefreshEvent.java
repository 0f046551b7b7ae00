package com.calsazo.education.event;

/** 老师列表刷新 */
public class TeacherListRefreshEvent {
}
