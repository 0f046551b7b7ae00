/*
 * Holds one topic's ids, title, content and picture list, long share, praise and reply counts, and
 * can_praise.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 推荐专题 */
public class RecommendSpecialItem {
	public String special_id;
	public String special_title;
	public String special_title_url;
	public String special_content;
	public ArrayList<SpecialChildItem> picture;
	public long share_count;
	public long praise_count;
	public long reply_count;
	/** true 为还未点赞 */
	public boolean can_praise;
}
