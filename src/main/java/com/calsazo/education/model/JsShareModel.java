/*
 * Plain holder of the id, title, description and banner used for sharing.
 */
package com.calsazo.education.model;

/** 网页专题的分享内容 */
public class JsShareModel {
	public String id;
	public String title;
	public String description;
	public String banner;
}
