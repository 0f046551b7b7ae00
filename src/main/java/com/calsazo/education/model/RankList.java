/*
 * Holds the ranked users in result, with the update time beside them as a String.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 人气榜 */
public class RankList extends BaseModel {
	public ArrayList<RankListItem> result;
	/** 更新时间, 毫秒 */
	public String updateTime;
}
