/*
 * Decodes replies as BaseModel and overrides success, so the listener gets only the msg text.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.BaseModel;

/** 发表评论：成功时回调服务器给出的提示文字 */
class ExerciseCommentHandler extends MsgModelHandler<BaseModel> {

	ExerciseCommentHandler(BaseController owner) {
		super(owner, BaseModel.class);
	}

	@Override
	final Object success(BaseModel model) {
		return model.msg;
	}
}
