/*
 * Deserializes a later page of replies into MessageReplyListNextPage; PageHandler reports it
 * whatever its status.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.MessageReplyListNextPage;

/** 回复后面的页：回调 MessageReplyListNextPage */
final class NextReplyPageHandler extends PageHandler<MessageReplyListNextPage> {

	NextReplyPageHandler(TeacherApi owner) {
		super(owner, MessageReplyListNextPage.class);
	}
}
