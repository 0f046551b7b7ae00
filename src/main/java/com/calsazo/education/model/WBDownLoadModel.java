package com.calsazo.education.model;

import java.util.ArrayList;

/** 白板文件列表 */
public class WBDownLoadModel extends BaseModel {
	/**
	 * The whole payload is this list; each whiteboard file is a DownLoad entry.
	 */
	public ArrayList<DownLoad> result;
}
