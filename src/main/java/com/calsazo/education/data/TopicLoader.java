/*
 * Builds a circle-table query from a list type and an optional post id, sorted newest first by
 * postCreateTime.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.CircleModel;

/**
 * 圈子列表：type 为列表类型（circle 表的 status 列，回复为 4）；postId 不为 null 时只取该帖的回复。
 * 帖子列表 3 只取一人的帖子：context 为 FriendDetailNewActivity 时是该好友的，否则是自己的。新的在前。
 */
public final class TopicLoader extends CursorLoader {

    /** 前六列依次对应列表项的头像、名字、年级、内容、图片、时间 */
    public static final String[] COLUMNS = { "userAvatar", "userName", "userGrade", "postContent", "postPic",
            "postCreateTime", "_id", "postId", "replyId", "userId", "userGender", "userSchool", "postTitle", "title",
            "imageUrls", "postCommentCount", "postPraiseCount", "postUpCount", "isSupport", "is_friend", "topType",
            "circle_tag_id", "isTemp", "lastmodify", "myReplyContent", "status" };

    /**
     * The selection and its arguments are chosen by parallel conditionals that must stay in step.
     * With a postId, rows need status = type and replyId = postId; for example, type 4 and "p9"
     * give "status = ? and replyId = ?" with {"4", "p9"}. Otherwise type 3 also filters on userId,
     * and any other type on status alone.
     */
    public TopicLoader(Context context, int type, String postId) {
        super(context, CircleModel.Columns.URI, COLUMNS, postId != null ? "status = ? and replyId = ?"
                : type == 3 ? "status = ? and userId = ?" : "status = ?",
                postId != null ? new String[] { String.valueOf(type), postId }
                        : type == 3 ? new String[] { String.valueOf(type), authorOf(context) } : new String[] { String.valueOf(type) },
                "postCreateTime DESC");
    }

    /**
     * Called only on the type-3 path without a postId. It uses the friendId field when the context
     * is a FriendDetailNewActivity, and otherwise the logged-in user id from PreferenceStore.
     */
    private static String authorOf(Context context) {
        return context instanceof FriendDetailNewActivity ? ((FriendDetailNewActivity) context).friendId
                : PreferenceStore.getLoginUserId(context);
    }
}
