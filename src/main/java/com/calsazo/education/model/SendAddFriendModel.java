package com.calsazo.education.model;

/** 发送好友请求的返回 */
public class SendAddFriendModel extends BaseModel {
}
