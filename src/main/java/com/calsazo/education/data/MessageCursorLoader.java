/*
 * Loads every message_list row with COLUMNS, in ascending _id order, which follows insertion
 * because _id autoincrements.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.model.MessageListTable;

/** 消息列表，按写入顺序 */
public final class MessageCursorLoader extends CursorLoader {

    /** 前五列依次对应列表项的头像、昵称、消息、内容、时间 */
    public static final String[] COLUMNS = { "profile_image_url", "loginname", "reply_text", "text", "createtime",
            "_id", "contentid", "from_user_id", "image_url", "score", "status", "tag_id", "type" };

    public MessageCursorLoader(Context context) {
        // No selection or arguments: every stored message is returned.
        super(context, MessageListTable.Columns.URI, COLUMNS, null, null, "_id ASC");
    }
}
