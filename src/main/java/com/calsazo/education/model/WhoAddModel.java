package com.calsazo.education.model;

import java.util.ArrayList;

/** 加我为好友的人 */
public class WhoAddModel extends BaseModel {
	/**
	 * Each entry is one person, with profile, counts and request detail.
	 */
	public ArrayList<WhoAddItem> result;
}
