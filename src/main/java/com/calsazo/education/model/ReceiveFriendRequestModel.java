package com.calsazo.education.model;

/** 接受好友请求的返回 */
public class ReceiveFriendRequestModel extends BaseModel {
}
