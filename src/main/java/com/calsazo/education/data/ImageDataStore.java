/*
 * Reads and writes the problem table through the content provider, keyed by image_uuid. The
 * single-value reads share readInt, which returns a default when no row matches. saveProblem is an
 * upsert: it updates first and inserts only when no row changed, and adds the uuid and creation
 * time only on the insert path. The other writers update their columns on the matching row and do
 * nothing for an unknown uuid.
 */
package com.calsazo.education.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calsazo.education.model.Problem;

/**
 * 拍照搜题记录（problem 表）的读写。
 */
public final class ImageDataStore {

    private ImageDataStore() {
    }

    /** 搜题记录条数 */
    public static int getImageCount(Context context) {
        // Counts rows by fetching every _id; a null cursor counts as zero.
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, new String[] { "_id" }, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** 取消所有记录的选中状态 */
    public static void clearSelection(Context context) {
        ContentValues values = new ContentValues();
        values.put("is_selected", 0);
        // Only rows that are currently selected are updated, so rows already at 0 are not written
        // again.
        context.getContentResolver().update(Problem.Columns.URI, values, "is_selected = ?", new String[] { "1" });
    }

    /** 记录的状态：1 新出结果，2 已展示过，3 已查看 */
    public static void updateStatus(Context context, String imageId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Zero rows match an unknown uuid, so nothing is written and no row is created.
        context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", new String[] { imageId });
    }

    /** 记录的状态，没有该记录时为 0 */
    public static int getState(Context context, String imageId) {
        return readInt(context, imageId, "status", 0);
    }

    /** 记录的搜题结果码（200 有答案，400/500 没找到），没有该记录时为 0 */
    public static int getAccessStatus(Context context, String imageId) {
        return readInt(context, imageId, "statusCode", 0);
    }

    /**
     * Queries one column of the row with this uuid and reads it as an integer from the first row.
     * For example, readInt(context, "abc", "statusCode", 0) returns 200 when that is stored, and 0
     * when no "abc" row exists.
     */
    private static int readInt(Context context, String imageId, String column, int defaultValue) {
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, new String[] { column }, "image_uuid = ?",
                new String[] { imageId }, null);
        int value = defaultValue;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
            cursor.close();
        }
        return value;
    }

    /**
     * 写入或更新一条搜题记录。content 为空时不覆盖已有内容；新记录的时间为当前时间。
     *
     * @param from       题目来源
     * @param status     记录状态
     * @param statusCode 搜题结果码
     * @param kind       科目下标（科目 id - 1），-1 为未知
     * @param isNew      是否为新结果
     * @param content    题干文字
     * @param id         服务端的题目记录 id
     */
    public static void saveProblem(Context context, String imageId, String imageUrl, int from, int status, int statusCode,
            int kind, boolean isNew, String content, String id) {
        ContentValues values = new ContentValues();
        values.put("image_url", imageUrl);
        values.put("from_type", from);
        values.put("status", status);
        values.put("statusCode", statusCode);
        values.put("kind", kind);
        values.put("isNew", isNew ? 1 : 0);
        values.put("id", id);
        // Null or empty content is left out, so an update keeps the stored text. For example,
        // saving "" after "x+1=2" leaves "x+1=2" in place.
        if (!TextUtils.isEmpty(content)) {
            values.put("content", content);
        }
        String[] args = { imageId };
        int updated = context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", args);
        // Zero rows updated means no row has this uuid yet. image_uuid and timeStamp are added
        // only here, so an existing row keeps its first timeStamp and its place in HistoryLoader's
        // order.
        if (updated <= 0) {
            values.put("image_uuid", imageId);
            values.put("timeStamp", System.currentTimeMillis());
            context.getContentResolver().insert(Problem.Columns.URI, values);
        }
    }

    /** 该题的语音讲解已购买 */
    public static void markAudioBought(Context context, String imageId) {
        // Only updates; an unknown uuid creates no row and changes nothing.
        ContentValues values = new ContentValues();
        values.put("isPay", 1);
        context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", new String[] { imageId });
    }
}
