package com.calsazo.education.event;

/** 老师详情已加载 */
public class TeacherLoadedEvent {
}
