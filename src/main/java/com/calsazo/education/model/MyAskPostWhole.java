/*
 * Holds the asked posts as PostItemNew entries under result.topics.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 我的提问列表 */
public class MyAskPostWhole extends BaseModel {
	public Result result;

	public static class Result {
		public ArrayList<PostItemNew> topics;
	}
}
