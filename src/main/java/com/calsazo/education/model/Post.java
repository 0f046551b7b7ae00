/*
 * Plain holder shared by posts and replies. It has ids, text, a single image_url plus an
 * image_urls list, tag and top codes, long times and three counters.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 圈子帖子或回复 */
public class Post {
	public String _id;
	public String reply_id;
	public String title;
	public String content;
	public String image_url;
	public ArrayList<String> image_urls;
	public int tag_id;
	public int top_type;
	public long createtime;
	public long lastmodify;
	public int support_count;
	public int reply_count;
	public int praise_count;
}
