/*
 * Delete-message handler. fill attaches messageId so the caller can match a success to the row it
 * removed. failed and networkFailure both return a fresh MessageRemoveFailedModel, so a server
 * rejection and a network error look alike to the caller.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.MessageRemoveFailedModel;
import com.calsazo.education.model.MessageRemoveModel;

/** 删除留言：回调带上留言 id 的 MessageRemoveModel，失败回调 MessageRemoveFailedModel */
final class RemoveMessageHandler extends ToastModelHandler<MessageRemoveModel> {
	final String messageId;

	RemoveMessageHandler(TeacherApi owner, String messageId) {
		super(owner, MessageRemoveModel.class);
		this.messageId = messageId;
	}

	@Override
	void fill(MessageRemoveModel model) {
		model.messageId = messageId;
	}

	@Override
	Object failed(MessageRemoveModel model) {
		return new MessageRemoveFailedModel();
	}

	@Override
	Object networkFailure() {
		return new MessageRemoveFailedModel();
	}
}
