package com.calsazo.education.event;

/** 收藏状态改变 */
public class CollectChangedEvent {
}
