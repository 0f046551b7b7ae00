/*
 * Handles the first page of a teacher's messages as a MessageListFristPage; fill copies the
 * request's isRefresh flag into the model's isPostMessageInThisActivity.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.MessageListFristPage;

/** 留言第一页：回调带上 isRefresh 的 MessageListFristPage */
final class FirstMessagePageHandler extends PageHandler<MessageListFristPage> {
	final boolean isRefresh;

	FirstMessagePageHandler(TeacherApi owner, boolean isRefresh) {
		super(owner, MessageListFristPage.class);
		this.isRefresh = isRefresh;
	}

	@Override
	void fill(MessageListFristPage model) {
		model.isPostMessageInThisActivity = isRefresh;
	}
}
