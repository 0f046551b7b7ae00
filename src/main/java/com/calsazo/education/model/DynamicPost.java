/*
 * Post inside a feed entry; content and imageUrls have getters, and the rest are public.
 * countComment and countUpVote are Integer, so unlike the int counts they can be null.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 动态中的帖子 */
public class DynamicPost {
	public String id;
	private String content;
	private ArrayList<String> imageUrls;
	public int reply_count;
	public int support_count;
	public Integer countComment;
	public Integer countUpVote;
	public boolean canUpVote;
	public String createTimeDetailStr;

	public String getContent() {
		return content;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}
}
