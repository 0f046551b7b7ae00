package com.calsazo.education.model;

/** 发表回答的返回 */
public class CreatePostData extends BaseModel {
}
