package com.calsazo.education.data;

import android.content.Context;
import android.database.Cursor;

import com.calsazo.education.model.Answer;
import com.calsazo.education.util.ClickGuard;

/** 每张图片按序号保存的答案（answer 表） */
public final class AudioCacheStore {

    private AudioCacheStore() {
    }

    /** 该图片第 index 个答案，没有时为 null；题干等文字已解码 */
    public static Answer getAnswer(Context context, String imageId, int index) {
        // If several rows share an image and index, the most recently updated one is read.
        Cursor cursor = context.getContentResolver().query(Answer.Columns.URI, null, "image_id = ? and question_index = ?",
                new String[] { imageId, String.valueOf(index) }, "update_timestamp DESC");
        if (cursor == null) {
            return null;
        }
        Answer answer = null;
        if (cursor.moveToFirst()) {
            answer = new Answer();
            // Columns are looked up by name, so the projection must stay null (all columns). A
            // missing column gives -1, and the read then throws.
            answer.imgUuid = cursor.getString(cursor.getColumnIndex("image_id"));
            answer.imgUrl = cursor.getString(cursor.getColumnIndex("image_url_new"));
            answer.questionIndex = cursor.getInt(cursor.getColumnIndex("question_index"));
            answer.kind = cursor.getInt(cursor.getColumnIndex("kind"));
            answer.questionId = cursor.getString(cursor.getColumnIndex("questionId"));
            // These five text columns pass through ClickGuard.decode; the other columns are read
            // as stored.
            answer.questionBody = ClickGuard.decode(cursor.getString(cursor.getColumnIndex("questionBody")));
            answer.questionAnswer = ClickGuard.decode(cursor.getString(cursor.getColumnIndex("questionAnswer")));
            answer.quesitonAnalysis = ClickGuard.decode(cursor.getString(cursor.getColumnIndex("questionAnalysis")));
            answer.questionHtml = ClickGuard.decode(cursor.getString(cursor.getColumnIndex("questionHtml")));
            answer.questionTags = ClickGuard.decode(cursor.getString(cursor.getColumnIndex("questionTags")));
            answer.questionScore = cursor.getDouble(cursor.getColumnIndex("question_score"));
            answer.updateTimestamp = cursor.getLong(cursor.getColumnIndex("update_timestamp"));
            // audio_id comes from the "id" column, not from the provider's _id.
            answer.audio_id = cursor.getString(cursor.getColumnIndex("id"));
            answer.audio_gold = cursor.getInt(cursor.getColumnIndex("audio_gold"));
            answer.audio_duration = cursor.getInt(cursor.getColumnIndex("audio_duration"));
            answer.audio_url = cursor.getString(cursor.getColumnIndex("audio_url"));
            answer.audio_status = cursor.getInt(cursor.getColumnIndex("audio_status"));
            answer.audio_has_comment = cursor.getInt(cursor.getColumnIndex("audio_has_comment"));
        }
        cursor.close();
        return answer;
    }

    /** 该图片保存的答案个数 */
    public static int getAnswerCount(Context context, String imageId) {
        Cursor cursor = context.getContentResolver().query(Answer.Columns.URI, new String[] { "_id" }, "image_id = ?",
                new String[] { imageId }, null);
        if (cursor == null) {
            return 0;
        }
        // Counts rows, so duplicate rows for one index each count.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** 该图片中题目 questionId 的答案序号，没有时为 -1 */
    public static int getCacheIndex(Context context, String imageId, String questionId) {
        // Takes the first match in no set order, and gives -1 also when the cursor is null.
        Cursor cursor = context.getContentResolver().query(Answer.Columns.URI, new String[] { "question_index" },
                "image_id = ? and questionId = ?", new String[] { imageId, questionId }, null);
        int index = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                index = cursor.getInt(0);
            }
            cursor.close();
        }
        return index;
    }
}
