/*
 * Loads every search-history row through the content provider with PROJECTION, newest first.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.model.Problem;

/** 搜题记录列表，新的在前 */
public final class HistoryLoader extends CursorLoader {

    /** 前四列依次对应列表项的状态、科目、题干、图片 */
    public static final String[] PROJECTION = { "status", "kind", "content", "image_url", "_id", "id", "image_uuid",
            "is_selected", "reason", "hasAudio", "hasNewAudio", "audioType", "newAudioQuestionId", "isNew", "isPay",
            "statusCode", "timeStamp" };

    public HistoryLoader(Context context) {
        // There is no selection, so every problem row is returned. Sorting is by timeStamp, which
        // saveProblem sets only on insert, so later updates do not move a row.
        super(context, Problem.Columns.URI, PROJECTION, null, null, "timeStamp DESC");
    }
}
