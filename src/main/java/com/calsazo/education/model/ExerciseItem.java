/*
 * Practice set entry with price, countAudio and isBuy stored as strings.
 */
package com.calsazo.education.model;

/** 好友购买的练习册 */
public class ExerciseItem {
	public String id;
	public String name;
	/** 2 为会员练习册 */
	public int type;
	public String price;
	public String countAudio;
	public int isFree;
	public String isBuy;
	public int goodCounts;
	public int midCounts;
	public int badCounts;
}
