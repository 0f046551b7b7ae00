package com.calsazo.education.model;

import java.util.ArrayList;

/** 知识点选择某一步的列表: type 0 年级, 1 科目, 2 版本, 3 课本 */
public class KnowledgeResultWithType {
	public int type;
	/**
	 * originModels carries the item list for the step named by type.
	 */
	public ItemList originModels;

	public static class ItemList extends BaseModel {
		public ArrayList<Item> result;
	}
}
