package com.calsazo.education.model;

/** 删除留言失败（无网络） */
public class MessageRemoveFailedModel extends BaseModel {
}
