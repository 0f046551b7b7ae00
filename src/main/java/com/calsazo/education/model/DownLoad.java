/*
 * One whiteboard file entry: its wbId, file type and file url.
 */
package com.calsazo.education.model;

/** 白板文件下载项 */
public class DownLoad {
	public String wbId;
	public String fileType;
	public String fileUrl;
}
