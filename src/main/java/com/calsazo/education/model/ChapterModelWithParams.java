/*
 * Pairs a chapter reply with the isChapter flag and the group position it belongs to.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 章节列表及请求参数 */
public class ChapterModelWithParams {
	public ChapterModel chpaterModel;
	/** true 为章, false 为节 */
	public boolean isChapter;
	public int groupPosition;

	public static class ChapterModel extends BaseModel {
		public ArrayList<ChapterItem> result;
	}
}
