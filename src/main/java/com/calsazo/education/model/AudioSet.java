/*
 * Practice set shown inside a feed entry. Most fields are private and read through getters, while
 * type and description are public fields.
 */
package com.calsazo.education.model;

/** 动态中的练习册 */
public class AudioSet {
	private String id;
	public int type;
	private String name;
	public String description;
	private int price;
	/**
	 * The three rating counts are strings here, unlike the int counts on BdExerciseBookItem.
	 */
	private String goodCounts;
	private String midCounts;
	private String badCounts;
	private int audioCounts;
	private boolean isFree;
	private boolean buyStatus;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getGoodCounts() {
		return goodCounts;
	}

	public String getMidCounts() {
		return midCounts;
	}

	public String getBadCounts() {
		return badCounts;
	}

	public int getAudioCounts() {
		return audioCounts;
	}

	public boolean getIsFree() {
		return isFree;
	}

	public boolean getBuyStatus() {
		return buyStatus;
	}
}
