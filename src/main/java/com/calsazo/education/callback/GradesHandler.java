/*
 * Grade-list handler owned by a BindingManager; on success it writes the caller's type into
 * GradeWhole, so the result tells which request it answers.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.GradeWhole;

/**
 * 年级列表：成功时回调带上请求 type 的 GradeWhole
 */
final class GradesHandler extends MsgModelHandler<GradeWhole> {
	final int type;

	GradesHandler(BindingManager owner, int type) {
		super(owner, GradeWhole.class);
		this.type = type;
	}

	@Override
	Object success(GradeWhole model) {
		model.type = type;
		return model;
	}
}
