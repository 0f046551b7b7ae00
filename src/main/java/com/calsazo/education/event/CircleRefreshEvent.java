package com.calsazo.education.event;

/** 圈子刷新 */
public class CircleRefreshEvent {
}
