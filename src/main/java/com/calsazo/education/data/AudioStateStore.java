package com.calsazo.education.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calsazo.education.model.UploadFiles;

/**
 * 拍题上传的图片文件（upload_files 表）：本地 uuid、原图、灰度图、是否模糊和上传状态。
 */
public final class AudioStateStore {

    /**
     * The last path segment must be a name in DatabaseHelper.TABLES, or every provider call
     * throws.
     */
    public static final Uri URI = Uri.parse("content://" + AppProvider.AUTHORITY + "/upload_files");

    /** getImageInfo 返回的列，依次为 _id、uuid、是否模糊、灰度图、原图、状态、时间 */
    private static final String[] INFO_COLUMNS = { "_id", "img_local_uuid", "blur_value", "img_gray_path",
            "img_origin_path", "status", "update_timestamp" };

    private AudioStateStore() {
    }

    /** 写入或更新一条上传记录的状态和时间 */
    public static void saveUploadFiles(Context context, UploadFiles upload) {
        ContentValues values = new ContentValues();
        values.put("status", upload.status);
        values.put("update_timestamp", upload.updateTimestamp);
        String[] args = { upload.imgLocalUuid };
        // Update first, and insert only when no row has this uuid.
        if (context.getContentResolver().update(URI, values, "img_local_uuid = ?", args) <= 0) {
            // The uuid is added only for the insert, so existing rows are matched but never
            // rewritten by it.
            values.put("img_local_uuid", upload.imgLocalUuid);
            context.getContentResolver().insert(URI, values);
        }
    }

    /** 记下上传图片的灰度图、原图路径和是否模糊（1 模糊，上传灰度图；0 上传原图） */
    public static void saveImageInfo(Context context, String uuid, String grayPath, String originPath, int blurValue) {
        ContentValues values = new ContentValues();
        values.put("img_gray_path", grayPath);
        values.put("img_origin_path", originPath);
        values.put("blur_value", blurValue);
        String[] args = { uuid };
        if (context.getContentResolver().update(URI, values, "img_local_uuid = ?", args) <= 0) {
            values.put("img_local_uuid", uuid);
            context.getContentResolver().insert(URI, values);
        }
    }

    /**
     * 上传记录各列的文字值：[0] _id、[1] uuid、[2] 是否模糊、[3] 灰度图、[4] 原图、[5] 状态、[6] 时间；
     * 没有记录时各项为 ""。
     */
    public static String[] getImageInfo(Context context, String uuid) {
        // Every slot is filled first, so callers can index all seven without null checks even when
        // no row exists.
        String[] info = new String[INFO_COLUMNS.length];
        for (int i = 0; i < info.length; i++) {
            info[i] = "";
        }
        Cursor cursor = context.getContentResolver().query(URI, INFO_COLUMNS, "img_local_uuid = ?", new String[] { uuid },
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Values are read in INFO_COLUMNS order, which keeps the indexes in line with the
                // list above.
                for (int i = 0; i < info.length; i++) {
                    String value = cursor.getString(i);
                    info[i] = value == null ? "" : value;
                }
            }
            cursor.close();
        }
        return info;
    }

    /** 图片的本地原图路径，没有时为 null */
    public static String getLocalPath(Context context, String uuid) {
        Cursor cursor = context.getContentResolver().query(URI, new String[] { "img_origin_path" }, "img_local_uuid = ?",
                new String[] { uuid }, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Same as getLocalPath: the original image path, or null.
     */
    public static String getImagePath(Context context, String uuid) {
        return getLocalPath(context, uuid);
    }

    /** 上传状态：0 未上传，4 已取得结果 */
    public static void setAudioState(Context context, String uuid, int state) {
        ContentValues values = new ContentValues();
        values.put("status", state);
        // Only updates. With no row for the uuid, nothing is written.
        context.getContentResolver().update(URI, values, "img_local_uuid = ?", new String[] { uuid });
    }
}
