package com.calsazo.education.model;

/** 批量关注老师的返回 */
public class TeacherBatchFollowModel extends BaseModel {
}
