/*
 * Reads single fields of one search-history row by image uuid, and passes status writes on to
 * ImageDataStore. Each read takes the first matching row, falls back to null or 0 when the cursor
 * is null or empty, and closes the cursor.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.Cursor;

import com.calsazo.education.model.Problem;

/** 首页打开搜题结果时用到的记录字段 */
public final class ImageCacheTable {

    /**
     * Private constructor: the class only has static helpers.
     */
    private ImageCacheTable() {
    }

    /** 记录的图片地址，没有时为 null */
    public static String getImagePath(Context context, String imageId) {
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, new String[] { "image_url" },
                "image_uuid = ?", new String[] { imageId }, null);
        String path = null;
        if (cursor != null) {
            // image_uuid is unique in problem, so at most one row can match.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** 是否有未看的新语音讲解：1 有，0 没有 */
    public static int getAudioFlag(Context context, String imageId) {
        Cursor cursor = context.getContentResolver().query(Problem.Columns.URI, new String[] { "hasNewAudio" },
                "image_uuid = ?", new String[] { imageId }, null);
        int flag = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The stored integer is returned as it is; 0 also stands for a missing row.
                flag = cursor.getInt(0);
            }
            cursor.close();
        }
        return flag;
    }

    /** 设置记录状态，见 ImageDataStore.updateStatus */
    public static void setState(Context context, String imageId, int state) {
        // Changes the status of the row with this uuid; an unknown uuid changes nothing.
        ImageDataStore.updateStatus(context, imageId, state);
    }
}
