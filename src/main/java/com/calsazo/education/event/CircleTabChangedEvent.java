package com.calsazo.education.event;

/** 圈子切换到第二页 */
public class CircleTabChangedEvent {
}
