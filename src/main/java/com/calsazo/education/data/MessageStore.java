/*
 * Deletes every message_list row through the provider; the null selection matches all rows.
 */
package com.calsazo.education.data;

import android.content.Context;

import com.calsazo.education.model.MessageListTable;

/** 消息列表（message_list 表）：进入消息页时清空，列表随后从服务器重新取 */
public final class MessageStore {

    private MessageStore() {
    }

    public static void init(Context context) {
        context.getContentResolver().delete(MessageListTable.Columns.URI, null, null);
    }
}
