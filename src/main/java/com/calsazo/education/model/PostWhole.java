/*
 * Holds the topic list under result.topics, in the same shape as MyAskPostWhole.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 答题赚积分的帖子列表 */
public class PostWhole extends BaseModel {
	public Result result;

	public static class Result {
		public ArrayList<PostItemNew> topics;
	}
}
