/*
 * Keeps two random values for each app install in the default SharedPreferences: an account name
 * and a password. Each value is created the first time it is read and reused after that. getApiKey
 * hands out the account name, and XmppController logs in with that name plus getPassword. init
 * must run first, because getApiKey returns an empty string while no context is stored.
 */
package com.calsazo.education.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 推送账号：上传题目时把 getApiKey() 作为 pushapi 交给服务器，服务器把结果推给这个账号，
 * 并记下登录用户用过的账号，把给这个用户的推送发到这些账号。
 * 账号属于这次安装（不是用户）：账号名和密码都是本机安装时生成的随机串，登录与否都不变。
 */
public final class PushManager {

    private static Context appContext;

    private PushManager() {
    }

    public static void init(Context context) {
        // Falls back to the given context itself when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** 推送账号名（XMPP 用户名，jid 为 账号名@服务器域名） */
    public static String getApiKey() {
        if (appContext == null) return "";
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
            // A random UUID with its dashes removed gives 32 hex characters. commit writes it
            // synchronously before the value is returned.
            value = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, value).commit();
        }
        return value;
    }
}
