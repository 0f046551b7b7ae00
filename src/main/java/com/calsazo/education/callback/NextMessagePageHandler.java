/*
 * Deserializes a later page of messages into MessageListNextPage, reported under PageHandler's
 * status-blind rules.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.MessageListNextPage;

/** 留言后面的页：回调 MessageListNextPage */
final class NextMessagePageHandler extends PageHandler<MessageListNextPage> {

	NextMessagePageHandler(TeacherApi owner) {
		super(owner, MessageListNextPage.class);
	}
}
