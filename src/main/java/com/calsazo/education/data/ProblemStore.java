/*
 * Clears the isNew and hasNewAudio flags of the problem row with the given image uuid; other
 * columns, and unknown uuids, are left unchanged.
 */
package com.calsazo.education.data;

import android.content.ContentValues;
import android.content.Context;

import com.calsazo.education.model.Problem;

/** 搜题记录被打开后清掉"新结果""新语音"标记 */
public final class ProblemStore {

    private ProblemStore() {
    }

    public static void markUsed(Context context, String imageId) {
        ContentValues values = new ContentValues();
        values.put("isNew", 0);
        values.put("hasNewAudio", 0);
        context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?", new String[] { imageId });
    }
}
