package com.calsazo.education.model;

/** 发送消息或评论的返回 */
public class StudentSendMessageWhole extends BaseModel {
}
