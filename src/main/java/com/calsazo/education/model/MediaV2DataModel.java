/*
 * Nests a MediaV2DataModelItem under result, holding the AudioItem list and a hasQuest flag. Each
 * AudioItem names its teacher through TeachItem.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 题目的视频和语音 */
public class MediaV2DataModel extends BaseModel {
	public MediaV2DataModelItem result;

	public static class MediaV2DataModelItem {
		public ArrayList<AudioItem> audios;
		public boolean hasQuest;
	}

	public static class AudioItem {
		public String id;
		/** 1 语音, 2 视频 */
		public int type;
		public TeachItem teachItem;
	}

	public static class TeachItem {
		public String name;
	}
}
