package com.calsazo.education.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calsazo.education.exercise.PreferenceStore;

import java.util.UUID;

/**
 * 推送账号：上传题目时把 getApiKey() 作为 pushapi 交给服务器，服务器把结果推给这个账号。
 * 账号名是登录用户的 id，未登录时是本机安装时生成的 id；密码是本机安装时生成的随机串。
 */
public final class PushManager {

    private static Context appContext;

    private PushManager() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** 推送账号名（XMPP 用户名，jid 为 账号名@服务器域名） */
    public static String getApiKey() {
        if (appContext == null) return "";
        String userId = PreferenceStore.getLoginUserId(appContext);
        if (!TextUtils.isEmpty(userId)) return userId;
        return installValue(appContext, "xmpp_install_id");
    }

    /** 推送账号的密码 */
    static String getPassword(Context context) {
        return installValue(context, "xmpp_password");
    }

    // 首次使用时生成并保存
    private static synchronized String installValue(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = preferences.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, value).commit();
        }
        return value;
    }
}
