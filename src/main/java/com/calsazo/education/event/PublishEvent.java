/*
 * Holds a post draft (image paths, anonymity and visibility flags, text) plus uploadIndex and
 * uploadedIds for uploading the images one by one.
 */
package com.calsazo.education.event;

import java.util.ArrayList;

/** 发帖：图片逐张上传后提交 */
public class PublishEvent {
	public ArrayList<String> imagePaths;
	public boolean isAnonymous;
	public boolean isPublic;
	public String content;
	public int uploadIndex;
	public String uploadedIds;
}
