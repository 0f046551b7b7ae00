/*
 * Reply model listing charge categories, each a string id and a name.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 会员充值类别列表 */
public class ChargeCategoriesListModel extends BaseModel {
	public ArrayList<ChargeCategoryItem> result;

	public static class ChargeCategoryItem {
		public String id;
		public String name;
	}
}
