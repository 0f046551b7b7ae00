package com.calsazo.education.model;

/** 留言失败（无网络） */
public class MessageAddFailedModel extends BaseModel {
}
