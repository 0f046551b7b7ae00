/*
 * Reply model whose feed list is private and read through getDynamicList.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 学习圈动态列表 */
public class DynamicMode extends BaseModel {
	private ArrayList<DynamicItem> dynamicList;

	public ArrayList<DynamicItem> getDynamicList() {
		return dynamicList;
	}
}
