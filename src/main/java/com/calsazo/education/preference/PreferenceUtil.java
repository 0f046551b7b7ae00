package com.calsazo.education.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.UserInfo;

/**
 * 首页用到的偏好读写；登录状态、用户资料和渠道取自 PreferenceStore，其余存在默认偏好里。
 */
public final class PreferenceUtil {

    /** 两次清理缓存数据的最短间隔：7 天 */
    private static final long CLEAN_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    /** 等私有题目同步完成的最长时间：5 秒 */
    private static final long SYNC_WAIT = 5000;

    private PreferenceUtil() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getChannel(Context context) {
        return PreferenceStore.getChannel(context);
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceStore.isLoggedIn(context);
    }

    public static UserInfo getUserInfo(Context context) {
        return PreferenceStore.getUserInfo(context);
    }

    /** 距上次清理超过 7 天（从未清理过也算）时返回 true */
    public static boolean shouldCleanData(Context context, long now) {
        // clean_time defaults to 0, so on a first run now - 0 is far beyond 7 days and cleaning is
        // due.
        return now - getPreferences(context).getLong("clean_time", 0) > CLEAN_INTERVAL;
    }

    public static void setCleanTime(Context context, long time) {
        Editor edit = getPreferences(context).edit();
        edit.putLong("clean_time", time);
        // commit writes synchronously on the calling thread before returning.
        edit.commit();
    }

    /** 上次同步私有题目的时间，从未同步过为 0 */
    public static long getQuestionTimestamp(Context context) {
        return getPreferences(context).getLong("question_timestamp", 0);
    }

    public static void setChatNotice(Context context, String notice) {
        Editor edit = getPreferences(context).edit();
        edit.putString("chat_notice", notice);
        edit.commit();
    }

    public static void setGiftReceived(Context context, boolean received) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("gift_received", received);
        edit.commit();
    }

    /**
     * 同步登录用户的私有题目：服务端最新一页（lastId 不为空时从这条往前）的拍题记录写入本地，写完后记下同步时间并返回 true。
     * userId 和 token 为 null 时取当前登录用户的；没有登录用户、请求失败或 SYNC_WAIT 内没有完成时返回 false。
     * 请求在另一个线程里进行，调用方（首页的 handler）最多等 SYNC_WAIT。
     */
    public static boolean syncPrivateQuestions(Context context, String userId, String token, String type, String lastId) {
        // Only null is replaced by the stored value; an empty string is kept and fails the check
        // below.
        if (userId == null) {
            userId = PreferenceStore.getUserId(context);
        }
        if (token == null) {
            token = PreferenceStore.getHttpToken(context);
        }
        if (!isLoggedIn(context) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return false;
        }
        // The application context is used so the worker thread does not hold on to an Activity.
        PrivateQuestionSync sync = new PrivateQuestionSync(context.getApplicationContext(), lastId);
        Thread worker = new Thread(sync);
        worker.start();
        try {
            // Waits at most SYNC_WAIT. On a timeout the worker is not stopped; this call just
            // reports false.
            worker.join(SYNC_WAIT);
        } catch (InterruptedException e) {
            return false;
        }
        // synced is volatile, so a write made on the worker before join returned is seen here.
        if (!sync.synced) {
            return false;
        }
        Editor edit = getPreferences(context).edit();
        // The time is taken after the sync finished, not when it started.
        edit.putLong("question_timestamp", System.currentTimeMillis());
        edit.commit();
        return true;
    }
}
