/*
 * Reply model with a total count and a list of MyCollectionModel.MyCollectionModelItem entries.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 收藏的语音专题 */
public class AudioSpecialModel extends BaseModel {
	public Result result;

	public static class Result {
		public int total;
		public ArrayList<MyCollectionModel.MyCollectionModelItem> specials;
	}
}
