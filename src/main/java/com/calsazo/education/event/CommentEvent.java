package com.calsazo.education.event;

/** 评论已发送 */
public class CommentEvent {
}
