/*
 * Records a purchased lesson per login token in audio_buy, and adds a row only when the (audio_id,
 * token) pair is not already stored.
 */
package com.calsazo.education.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calsazo.education.model.AudioBuy;

/** 已购买的讲解记在 audio_buy 表（按登录 token 区分） */
public final class LessonDataStore {

    private LessonDataStore() {
    }

    /**
     * The same lessonId under two tokens gives two separate rows.
     */
    public static void markPurchased(Context context, String token, String lessonId) {
        String[] args = { lessonId, token };
        Cursor cursor = context.getContentResolver().query(AudioBuy.Columns.URI, new String[] { "_id" },
                "audio_id = ? and token = ?", args, null);
        // A null cursor counts as not found, so an insert follows.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        if (!exists) {
            ContentValues values = new ContentValues();
            values.put("audio_id", lessonId);
            values.put("token", token);
            context.getContentResolver().insert(AudioBuy.Columns.URI, values);
        }
    }
}
