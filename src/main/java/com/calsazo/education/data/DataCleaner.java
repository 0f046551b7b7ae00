package com.calsazo.education.data;

import android.content.Context;

import com.calsazo.education.model.Answer;
import com.calsazo.education.model.ImageCache;

/** 清理过期的答案缓存：7 天前缓存的答案删掉，再打开时从服务器重新取 */
public final class DataCleaner {

    /**
     * 7 days in ms: 7 * 24 * 60 * 60 * 1000 = 604800000.
     */
    private static final long EXPIRE = 7L * 24 * 60 * 60 * 1000;

    private DataCleaner() {
    }

    public static void clean(Context context) {
        // Both tables use the same cutoff. Rows stamped exactly at it are kept, since the test is
        // strictly less than.
        String[] before = { String.valueOf(System.currentTimeMillis() - EXPIRE) };
        context.getContentResolver().delete(ImageCache.Columns.URI, "time_stamp < ?", before);
        context.getContentResolver().delete(Answer.Columns.URI, "update_timestamp < ?", before);
    }
}
