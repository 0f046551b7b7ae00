/*
 * Extends JsonResponseHandler, overriding message to toast msg in the owner's context before
 * returning it unchanged.
 */
package com.calsazo.education.callback;

import com.calsazo.util.ToastUtil;

/**
 * 习题详情：成功时回调整个响应的 JSONObject，失败时先提示服务器的 msg
 */
final class ExerciseDetailHandler extends JsonResponseHandler {

	ExerciseDetailHandler(QuestionApi owner) {
		super(owner);
	}

	@Override
	String message(String msg) {
		ToastUtil.showToast(owner.context, msg);
		return msg;
	}
}
