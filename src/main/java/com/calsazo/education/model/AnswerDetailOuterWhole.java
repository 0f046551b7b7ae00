/*
 * Reply model for a post's detail page: result pairs the main topics with their replies.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 帖子详情: 主帖和回答 */
public class AnswerDetailOuterWhole extends BaseModel {
	public Result result;

	public static class Result {
		public ArrayList<PostItemNew> topics;
		public ArrayList<ReplyItemNew> replies;
	}
}
