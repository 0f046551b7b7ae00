package com.calsazo.education.event;

/** 省份已改变 */
public class AreaChangedEvent {
}
