package com.calsazo.education.event;

/** 登录成功 */
public class LoginSuccessEvent {
}
