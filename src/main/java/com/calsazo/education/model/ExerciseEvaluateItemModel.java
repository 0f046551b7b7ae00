package com.calsazo.education.model;

/** 练习册的一条评价 */
public class ExerciseEvaluateItemModel {
	public String user_id;
	public String name;
	public String profile_image_url;
	/** 1 男, 2 女 */
	public int gender;
	/** 1 好评, 2 中评, 3 差评 */
	public int type;
	public String comment;
	/**
	 * A long timestamp, unlike the string create_time in EvaluateListItem.
	 */
	public long createTime;
}
