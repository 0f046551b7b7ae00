package com.calsazo.education.event;

/** 好友已删除 */
public class FriendRemovedEvent {
}
