package com.calsazo.education.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.model.CircleModel;

/**
 * 圈子列表：type 为列表类型（circle 表的 status 列，回复为 4）；postId 不为 null 时只取该帖的回复。
 * 新的在前。
 */
public final class TopicLoader extends CursorLoader {

    /** 前六列依次对应列表项的头像、名字、年级、内容、图片、时间 */
    public static final String[] COLUMNS = { "userAvatar", "userName", "userGrade", "postContent", "postPic",
            "postCreateTime", "_id", "postId", "replyId", "userId", "userGender", "userSchool", "postTitle", "title",
            "imageUrls", "postCommentCount", "postPraiseCount", "postUpCount", "isSupport", "is_friend", "topType",
            "circle_tag_id", "isTemp", "lastmodify", "myReplyContent", "status" };

    public TopicLoader(Context context, int type, String postId) {
        super(context, CircleModel.Columns.URI, COLUMNS, postId == null ? "status = ?" : "status = ? and replyId = ?",
                postId == null ? new String[] { String.valueOf(type) } : new String[] { String.valueOf(type), postId },
                "postCreateTime DESC");
    }
}
