/*
 * Decodes a comment page as DynamicTeacherMessageArrMo. It overrides accepts to require a non-null
 * result, and success to pass on only that result.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.DynamicTeacherMessageArrMo;

/**
 * 动态评论：成功时回调评论列表 DynamicTeacherMessageArrMo.Result
 */
final class DynamicCommentsHandler extends MsgModelHandler<DynamicTeacherMessageArrMo> {

	DynamicCommentsHandler(DynamicRequest owner) {
		super(owner, DynamicTeacherMessageArrMo.class);
	}

	@Override
	boolean accepts(DynamicTeacherMessageArrMo model) {
		return model.result != null;
	}

	@Override
	Object success(DynamicTeacherMessageArrMo model) {
		return model.result;
	}
}
