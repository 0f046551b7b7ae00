/*
 * Handles a teacher's message summary, parsed as TeacherMessageModel, with all behaviour from
 * ToastModelHandler.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.TeacherMessageModel;

/** 老师留言概况：回调 TeacherMessageModel */
final class MessageSummaryHandler extends ToastModelHandler<TeacherMessageModel> {

	MessageSummaryHandler(TeacherApi owner) {
		super(owner, TeacherMessageModel.class);
	}
}
