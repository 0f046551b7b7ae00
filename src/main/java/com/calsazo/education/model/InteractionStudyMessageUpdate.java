package com.calsazo.education.model;

/** 互动学习消息已更新 */
public class InteractionStudyMessageUpdate extends BaseModel {
}
