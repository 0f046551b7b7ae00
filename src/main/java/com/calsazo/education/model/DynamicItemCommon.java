/*
 * Fields shared by feed entries. type is a string, time is kept as a string rather than a number,
 * and canDelete is read through isCanDelete.
 */
package com.calsazo.education.model;

/** 动态的公共部分 */
public class DynamicItemCommon {
	private String id;
	private String type;
	private String title;
	private String content;
	private String time;
	private boolean canDelete;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public boolean isCanDelete() {
		return canDelete;
	}
}
