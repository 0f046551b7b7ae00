/*
 * Pages the comments on an exercise book and posts an edit to the user's own comment, both against
 * fixed absolute addresses.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.ExerciseEvaluateModel;

/**
 * 习题集的评价列表和修改自己的评价
 */
public final class ExerciseCommentApi extends BaseController {

	public ExerciseCommentApi(Context context) {
		super(context);
	}

	/**
	 * 一页评价，成功回调 ExerciseEvaluateModel
	 *
	 * @param filter 0 全部，1 好评，2 中评，3 差评，4 我的
	 */
	public final void loadExerciseComments(String exercisesId, int filter, int pageNo) {
		// filter goes out under the type key and pageNo as text, with pageSize fixed at "10".
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/exercises/comments",
				Requests.params("exercises_id", exercisesId, "type", String.valueOf(filter),
				"pageNo", String.valueOf(pageNo), "pageSize", "10"),
				new ModelResponseHandler(this, ExerciseEvaluateModel.class));
	}

	/**
	 * 修改自己的评价文字，成功回调服务器给出的提示文字，失败回调提示文字
	 */
	public final void updateExerciseComment(String exercisesId, String comment) {
		// The reply goes to ExerciseCommentHandler, which hands back the model's msg on success.
		Requests.send(this, Requests.POST, "http://webapi.edu-service.example/api/exercises/updateComment",
				Requests.params("exercises_id", exercisesId, "comment", comment), new ExerciseCommentHandler(this));
	}
}
