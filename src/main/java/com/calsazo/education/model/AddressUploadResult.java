package com.calsazo.education.model;

/** 通讯录上传的返回 */
public class AddressUploadResult extends BaseModel {
}
