/*
 * Plain pair of a picture id and its url.
 */
package com.calsazo.education.model;

/** 专题中的一张图 */
public class SpecialChildItem {
	public String id;
	public String url;
}
