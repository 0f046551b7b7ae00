/*
 * Handles the first page of replies to a message as a MessageReplyListFristPage; fill copies the
 * request's isRefresh flag into the model's isPostMessageInThisActivity field.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.MessageReplyListFristPage;

/** 回复第一页：回调带上 isRefresh 的 MessageReplyListFristPage */
final class FirstReplyPageHandler extends PageHandler<MessageReplyListFristPage> {
	final boolean isRefresh;

	FirstReplyPageHandler(TeacherApi owner, boolean isRefresh) {
		super(owner, MessageReplyListFristPage.class);
		this.isRefresh = isRefresh;
	}

	@Override
	void fill(MessageReplyListFristPage model) {
		model.isPostMessageInThisActivity = isRefresh;
	}
}
