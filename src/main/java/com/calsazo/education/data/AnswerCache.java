package com.calsazo.education.data;

import android.content.Context;
import android.database.Cursor;

import com.calsazo.education.model.ImageCache;

/** 每张图片的答案缓存（image_cache 表） */
public final class AnswerCache {

    private AnswerCache() {
    }

    /** 缓存的答案（编码后的原始响应），没有时为 "" */
    public static String getCache(Context context, String imageId) {
        // If an image has several rows, only the newest by time_stamp is read.
        Cursor cursor = context.getContentResolver().query(ImageCache.Columns.URI, new String[] { "cache" },
                "image_uuid = ?", new String[] { imageId }, "time_stamp DESC");
        String cache = "";
        if (cursor != null) {
            // A null cache column also gives "", so callers never get null.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                cache = cursor.getString(0);
            }
            cursor.close();
        }
        return cache;
    }

    /** 是否已为该题求助：1 是，0 否 */
    public static int getHelpStatus(Context context, String imageId) {
        Cursor cursor = context.getContentResolver().query(ImageCache.Columns.URI, new String[] { "is_ask" },
                "image_uuid = ?", new String[] { imageId }, "time_stamp DESC");
        int status = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // is_ask of the newest row. No row, or a null cursor, gives 0.
                status = cursor.getInt(0);
            }
            cursor.close();
        }
        return status;
    }
}
