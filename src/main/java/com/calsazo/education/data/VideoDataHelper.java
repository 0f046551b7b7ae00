/*
 * Deletes every row of the video table through the content provider.
 */
package com.calsazo.education.data;

import android.content.Context;

/** 视频列表（video 表）：切换列表类型前清空，视频随后按新类型重新取 */
public final class VideoDataHelper {

    /**
     * The URI is built from AppProvider.AUTHORITY plus the table name "video".
     */
    private static final android.net.Uri URI = android.net.Uri.parse("content://" + AppProvider.AUTHORITY + "/video");

    private VideoDataHelper() {
    }

    public static void prepare(Context context, int bgType) {
        context.getContentResolver().delete(URI, null, null);
    }
}
