/*
 * Caches the views of one MessageListAdapter row; one holder class serves more than one row
 * layout.
 */
package com.calsazo.education.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 消息条目; photoContent/tagLabel 只在学习圈消息 (entermsgitem) 里有 */
final class MessageViewHolder {
	final MessageListAdapter adapter;

	ImageView avatar;
	TextView nickname;
	ImageView photoContent;
	TextView message;
	TextView content;
	TextView tagLabel;
	TextView time;

	MessageViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
}
