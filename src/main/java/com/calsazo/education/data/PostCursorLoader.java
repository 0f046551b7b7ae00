/*
 * Loads the posts of one list from the post table, selected by list_type.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.model.PostTable;

/** 某一帖子列表（list_type 为 "1"、"2"、"3"）的帖子，按写入顺序 */
public final class PostCursorLoader extends CursorLoader {

    public static final String[] PROJECTION = { "_id", "author_id", "author_gender", "author_login_name",
            "author_profile_image_url", "best_reply_userid", "content", "createtime", "grade", "subject", "image_url",
            "is_accept", "reply_user_count", "score", "top_type", "url", "lastmodify" };

    public PostCursorLoader(Context context, String listType) {
        // list_type is a TEXT column, so the argument is a string such as "2". The table is keyed
        // on (_id, list_type), so a post appears once in each list. _id is not autoincremented
        // here, so the order follows the stored _id values.
        super(context, PostTable.PostColumns.POSTLISTURI, PROJECTION, "list_type = ?", new String[] { listType }, "_id ASC");
    }
}
