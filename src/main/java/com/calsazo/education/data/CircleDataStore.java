package com.calsazo.education.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calsazo.education.model.CircleModel;

import java.util.ArrayList;

/**
 * 圈子帖子与回复（circle 表）的读写。
 */
public final class CircleDataStore {

    private CircleDataStore() {
    }

    /** 按帖子 id 取一条，没有时为 null */
    public static CircleModel findCircle(Context context, String postId) {
        // If several rows share postId (different status), the first returned is used, in no set
        // order.
        Cursor cursor = context.getContentResolver().query(CircleModel.Columns.URI, null, "postId = ?",
                new String[] { postId }, null);
        if (cursor == null) {
            return null;
        }
        CircleModel model = null;
        if (cursor.moveToFirst()) {
            model = read(cursor);
        }
        cursor.close();
        return model;
    }

    private static CircleModel read(Cursor c) {
        CircleModel m = new CircleModel();
        // Needs every column to be present. getColumnIndex gives -1 for a missing one, and the
        // read throws.
        m.postId = c.getString(c.getColumnIndex("postId"));
        m.replyId = c.getString(c.getColumnIndex("replyId"));
        m.userId = c.getString(c.getColumnIndex("userId"));
        m.userName = c.getString(c.getColumnIndex("userName"));
        m.userAvatar = c.getString(c.getColumnIndex("userAvatar"));
        m.userGender = c.getInt(c.getColumnIndex("userGender"));
        m.userGrade = c.getString(c.getColumnIndex("userGrade"));
        m.userSchool = c.getString(c.getColumnIndex("userSchool"));
        m.postTitle = c.getString(c.getColumnIndex("postTitle"));
        m.title = c.getString(c.getColumnIndex("title"));
        m.postContent = c.getString(c.getColumnIndex("postContent"));
        m.postPic = c.getString(c.getColumnIndex("postPic"));
        m.imageUrls = c.getString(c.getColumnIndex("imageUrls"));
        m.postCreateTime = c.getLong(c.getColumnIndex("postCreateTime"));
        m.postCommentCount = c.getInt(c.getColumnIndex("postCommentCount"));
        m.postPraiseCount = c.getInt(c.getColumnIndex("postPraiseCount"));
        m.postUpCount = c.getInt(c.getColumnIndex("postUpCount"));
        m.isSupport = c.getInt(c.getColumnIndex("isSupport"));
        m.is_friend = c.getString(c.getColumnIndex("is_friend"));
        m.topType = c.getInt(c.getColumnIndex("topType"));
        m.status = c.getInt(c.getColumnIndex("status"));
        return m;
    }

    /** 保存一组帖子或回复：已有同 id、同列表类型的行则更新，否则插入 */
    public static void saveCircles(Context context, ArrayList<CircleModel> circles) {
        // A null list writes nothing.
        if (circles == null) {
            return;
        }
        for (CircleModel m : circles) {
            ContentValues values = new ContentValues();
            values.put("postId", m.postId);
            values.put("replyId", m.replyId);
            values.put("userId", m.userId);
            values.put("userName", m.userName);
            values.put("userAvatar", m.userAvatar);
            values.put("userGender", m.userGender);
            values.put("userGrade", m.userGrade);
            values.put("userSchool", m.userSchool);
            values.put("postTitle", m.postTitle);
            values.put("title", m.title);
            values.put("postContent", m.postContent);
            values.put("postPic", m.postPic);
            values.put("imageUrls", m.imageUrls);
            values.put("postCreateTime", m.postCreateTime);
            values.put("postCommentCount", m.postCommentCount);
            values.put("postPraiseCount", m.postPraiseCount);
            values.put("postUpCount", m.postUpCount);
            values.put("isSupport", m.isSupport);
            values.put("is_friend", m.is_friend);
            values.put("topType", m.topType);
            values.put("status", m.status);
            values.put("myReplyContent", m.myReplyContent);
            // The key is postId plus status, so one post can have one row for each status.
            String[] args = { m.postId, String.valueOf(m.status) };
            if (context.getContentResolver().update(CircleModel.Columns.URI, values, "postId = ? and status = ?", args) <= 0) {
                context.getContentResolver().insert(CircleModel.Columns.URI, values);
            }
        }
    }

    /** 设置是否已顶（1 已顶，0 未顶） */
    public static void setSupport(Context context, String postId, int support) {
        ContentValues values = new ContentValues();
        values.put("isSupport", support);
        // Changes every row with this postId, whatever its status.
        context.getContentResolver().update(CircleModel.Columns.URI, values, "postId = ?", new String[] { postId });
    }

    /** 帖子某个计数列的值，没有该帖时为 0 */
    public static int getCount(Context context, String postId, String column) {
        // column is used as the projection, so it must be a real circle column, or the query
        // fails.
        Cursor cursor = context.getContentResolver().query(CircleModel.Columns.URI, new String[] { column }, "postId = ?",
                new String[] { postId }, null);
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /** 计数列加一或减一（decrease 为 true 时减，不小于 0），返回新值 */
    public static int adjustCount(Context context, String postId, String column, boolean decrease) {
        // New value from the stored one, e.g. 3 becomes 4, or 2 when decreasing; 0 decreased stays
        // 0. A post with no row starts from 0.
        int count = getCount(context, postId, column) + (decrease ? -1 : 1);
        if (count < 0) {
            count = 0;
        }
        ContentValues values = new ContentValues();
        values.put(column, count);
        // Writes the value to every row of the post. With no row, nothing is stored, but the value
        // is still returned.
        context.getContentResolver().update(CircleModel.Columns.URI, values, "postId = ?", new String[] { postId });
        return count;
    }

    /** 点赞数加一 */
    public static void increasePraise(Context context, String postId) {
        adjustCount(context, postId, "postPraiseCount", false);
    }

    /** 删除帖子（或回复）及其下的回复 */
    public static void deleteTopic(Context context, String postId) {
        // Deletes rows whose postId or replyId equals the given id.
        context.getContentResolver().delete(CircleModel.Columns.URI, "postId = ? or replyId = ?",
                new String[] { postId, postId });
    }
}
