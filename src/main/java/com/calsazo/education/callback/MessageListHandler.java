/*
 * Stores a page of messages in the local message table and then reports the whole
 * MessageListModel. Rows are scoped by messageType: clear first deletes all rows of that type,
 * then each message updates the row that matches its contentid, sender, time and type, or is
 * inserted if none matches. received is overridden so messages are stored even when no listener is
 * set.
 */
package com.calsazo.education.callback;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.calsazo.education.model.MessageListModel;
import com.calsazo.education.model.MessageListTable;

import mobi.icef1timu511.souti.R;

/**
 * 消息列表：按 contentid、发送者和时间写入或更新消息表，再回调 MessageListModel
 */
final class MessageListHandler extends GsonHandler<MessageListModel> {
	final int messageType;
	final boolean clear;

	MessageListHandler(BannerRequest owner, int messageType, boolean clear) {
		super(owner, MessageListModel.class, null);
		this.messageType = messageType;
		this.clear = clear;
	}

	@Override
	void received(MessageListModel model) {
		// A parse failure, a non-zero status or a null messages list writes nothing and passes the
		// model, which may be null, to onFailure.
		if (model == null || model.status != 0 || model.messages == null) {
			if (owner.listener != null) {
				owner.listener.onFailure(model);
			}
			return;
		}
		ContentResolver resolver = owner.context.getContentResolver();
		if (clear) {
			// The delete runs before any write, so a refresh replaces that type's rows; an empty
			// page with clear leaves the type empty.
			resolver.delete(MessageListTable.Columns.URI, "type = ?", new String[] { String.valueOf(messageType) });
		}
		for (MessageListModel.Message message : model.messages) {
			ContentValues values = new ContentValues();
			values.put(MessageListTable.Columns.CONTENTID, message.contentid);
			values.put(MessageListTable.Columns.CREATETIME, message.createtime);
			values.put(MessageListTable.Columns.FROM_USER_ID, message.from_user_id);
			values.put(MessageListTable.Columns.LOGINNAME, message.loginname);
			values.put(MessageListTable.Columns.PROFILE_IMAGE_URL, message.profile_image_url);
			values.put(MessageListTable.Columns.IMAGE_URL, message.image_url);
			values.put(MessageListTable.Columns.REPLY_TEXT, message.reply_text);
			values.put(MessageListTable.Columns.TEXT, message.text);
			values.put(MessageListTable.Columns.SCORE, message.score);
			values.put(MessageListTable.Columns.STATUS, message.status);
			values.put(MessageListTable.Columns.TAG_ID, message.tag_id);
			values.put(MessageListTable.Columns.TYPE, messageType);
			// The arguments follow the where clause's order: contentid, from_user_id, createtime,
			// type.
			String[] args = { String.valueOf(message.contentid), String.valueOf(message.from_user_id), String.valueOf(message.createtime),
					String.valueOf(messageType) };
			if (resolver.update(MessageListTable.Columns.URI, values, "contentid = ? and from_user_id = ? and createtime = ? and type = ?",
					args) <= 0) {
				// update returns 0 when no row matches, as for a new message, and the message is
				// then inserted; if several rows match, all of them are overwritten.
				resolver.insert(MessageListTable.Columns.URI, values);
			}
		}
		if (owner.listener != null) {
			owner.listener.onSuccess(model);
		}
	}

	@Override
	Object networkFailure() {
		// On a network error the listener gets the localized network_error text rather than null.
		return owner.context.getString(R.string.network_error);
	}
}
