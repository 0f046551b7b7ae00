/*
 * Carries a search result typed as Object, so receivers must cast it.
 */
package com.calsazo.education.event;

/** 拍照搜题结果 */
public class SearchResultEvent {
	public Object model;
}
