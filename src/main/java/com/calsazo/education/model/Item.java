/*
 * Plain pair of an int id and a name for one picker entry.
 */
package com.calsazo.education.model;

/** 知识点选择中的年级、科目、版本或课本 */
public class Item {
	public int id;
	public String name;
}
