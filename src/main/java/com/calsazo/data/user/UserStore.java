/*
 * Saves and reads user profiles as Gson JSON strings in a private preferences file, keyed by user
 * id; a null id maps to the empty key, so every profile without an id shares that one slot.
 */
package com.calsazo.data.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.education.model.UserInfo;

/**
 * 用户资料的本地存储：每个用户一条 JSON，存在 "user_info" 偏好文件里，键为用户 id。
 */
public final class UserStore {

    private static final String PREFS_NAME = "user_info";

    private UserStore() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 读取该用户保存的资料，没有保存过时为 null */
    public static UserInfo loadUserInfo(Context context, String userId) {
        // A missing key returns the empty default, which the check below turns into null.
        String json = getPreferences(context).getString(userId == null ? "" : userId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    /** 按资料里的用户 id 保存（覆盖旧值） */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        String userId = userInfo.getUser_id();
        SharedPreferences.Editor edit = getPreferences(context).edit();
        edit.putString(userId == null ? "" : userId, new Gson().toJson(userInfo));
        // commit writes synchronously before returning, so a load made right after sees the new
        // value.
        edit.commit();
    }
}
