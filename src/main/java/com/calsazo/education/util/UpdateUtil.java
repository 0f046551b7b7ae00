/*
 * Parses a policy string as an integer version code and sets the global AppConfig.hasNewVersion
 * flag to whether it is above the installed version.
 */
package com.calsazo.education.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 版本检查：在线参数 "update_policy_new" 给出最新的版本号（versionCode），比本机新时记下有新版本，
 * 设置页据此显示提示。
 */
public final class UpdateUtil {

    private UpdateUtil() {
    }

    public static void check(Context context, String policy) {
        // A null or empty policy leaves the flag unchanged.
        if (TextUtils.isEmpty(policy)) {
            return;
        }
        try {
            int latest = Integer.parseInt(policy.trim());
            // The flag is assigned both ways: " 42 " against installed 40 sets it true, and 40
            // sets it back to false; a blank policy trims to empty and is dropped by the
            // exception.
            AppConfig.hasNewVersion = latest > AppVersionUtils.getVersionCode(context);
        } catch (NumberFormatException e) {
            // 不是版本号时不处理
        }
    }
}
