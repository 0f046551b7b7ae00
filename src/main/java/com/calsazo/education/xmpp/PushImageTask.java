/*
 * Fetches the first parameter, resolved by ActivityHelper.resolveUrl, over HTTP and decodes it as
 * a bitmap. onPostExecute then passes that bitmap, or null, with the stored push fields to
 * showSeminarNotification on the main thread. Every failure yields null, so the notification still
 * appears when the download fails.
 */
package com.calsazo.education.xmpp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calsazo.net.ActivityHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 先下载推送里的图片，再显示带图片的专题通知（下载失败时用默认图标） */
final class PushImageTask extends AsyncTask<String, Void, Bitmap> {
    final PushService service;
    final String specialId;
    final String otherId;
    final String description;
    final String title;
    final String banner;
    final int pushType;

    PushImageTask(PushService service, String specialId, String otherId, String description, String title, String banner, int pushType) {
        this.service = service;
        this.specialId = specialId;
        this.otherId = otherId;
        this.description = description;
        this.title = title;
        this.banner = banner;
        this.pushType = pushType;
    }

    @Override protected Bitmap doInBackground(String... params) {
        // With no URL the network is skipped and the notification gets a null bitmap.
        if (params.length == 0 || TextUtils.isEmpty(params[0])) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ActivityHelper.resolveUrl(service, params[0])).openConnection();
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, which is handled like a
                // failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the returns inside the try.
            if (connection != null) connection.disconnect();
        }
    }

    @Override protected void onPostExecute(Bitmap bitmap) {
        service.showSeminarNotification(specialId, otherId, description, title, banner, pushType, bitmap);
    }
}
