/*
 * Marks a search record as read through ProblemStore.markUsed, which clears its new flags.
 */
package com.calsazo.education.data;

import android.content.Context;

/** 从通知或首页打开的搜题记录记为已读 */
public final class ReadRecord {

    private ReadRecord() {
    }

    public static void markRead(Context context, String imageId) {
        ProblemStore.markUsed(context, imageId);
    }
}
