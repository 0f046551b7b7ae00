/*
 * The outer class has no members; only the nested item class holds data.
 */
package com.calsazo.education.model;

/** 我的收藏 */
public class MyCollectionModel {

	/** 收藏的专题 */
	public static class MyCollectionModelItem {
		public int id;
		public String title_url;
		/** 0、1 为已下线 */
		public int status;
		public long update_time;
	}
}
