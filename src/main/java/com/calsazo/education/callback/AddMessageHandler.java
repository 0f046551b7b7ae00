/*
 * Message-posting handler whose server-failure and network-failure paths both produce a new
 * MessageAddFailedModel, so callers see one failure type for either cause.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.MessageAddFailedModel;
import com.calsazo.education.model.MessageAddModel;

/** 留言：回调 MessageAddModel，失败回调 MessageAddFailedModel */
final class AddMessageHandler extends ToastModelHandler<MessageAddModel> {

	AddMessageHandler(TeacherApi owner) {
		super(owner, MessageAddModel.class);
	}

	@Override
	Object failed(MessageAddModel model) {
		return new MessageAddFailedModel();
	}

	@Override
	Object networkFailure() {
		return new MessageAddFailedModel();
	}
}
