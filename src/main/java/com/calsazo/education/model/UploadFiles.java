/*
 * Holds a local uuid, the origin and gray image paths, a blur value, a status and an update time.
 */
package com.calsazo.education.model;

/** 待上传的搜题图片 */
public class UploadFiles {
	public String imgLocalUuid;
	public String imgOriginPath;
	public String imgGrayPath;
	public int blurValue;
	/** 0 未上传 */
	public int status;
	public long updateTimestamp;
}
