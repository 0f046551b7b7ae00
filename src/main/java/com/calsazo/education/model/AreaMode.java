/*
 * Reply model listing AreaItem entries, each keyed by an int _id with a name and a type code.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 地区或学校列表 */
public class AreaMode extends BaseModel {
	public ArrayList<AreaItem> result;

	public static class AreaItem {
		public int _id;
		public String name;
		public int type;
		/** 拼音首字母, 客户端填写 */
		public String sortLetters;
	}
}
