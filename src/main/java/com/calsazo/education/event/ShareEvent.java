package com.calsazo.education.event;

/** 分享成功 */
public class ShareEvent {
}
