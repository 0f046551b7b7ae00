/*
 * One chapter entry: an int id and its chapter text.
 */
package com.calsazo.education.model;

/** 章节 */
public class ChapterItem {
	public int id;
	public String chapter;
}
