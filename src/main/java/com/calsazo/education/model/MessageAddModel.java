package com.calsazo.education.model;

/** 留言成功 */
public class MessageAddModel extends BaseModel {
}
