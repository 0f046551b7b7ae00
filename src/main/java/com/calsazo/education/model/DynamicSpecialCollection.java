/*
 * Special shown in a feed entry: id, title, content and a titleUrl, all private with getters.
 */
package com.calsazo.education.model;

/** 动态中的专题 */
public class DynamicSpecialCollection {
	private String id;
	private String title;
	private String content;
	private String titleUrl;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTitleUrl() {
		return titleUrl;
	}
}
