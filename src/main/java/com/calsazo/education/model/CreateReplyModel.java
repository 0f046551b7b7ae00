package com.calsazo.education.model;

/** 回复帖子的返回 */
public class CreateReplyModel extends BaseModel {
}
