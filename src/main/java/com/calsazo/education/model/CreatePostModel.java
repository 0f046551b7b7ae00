package com.calsazo.education.model;

/** 发帖的返回 */
public class CreatePostModel extends BaseModel {
}
