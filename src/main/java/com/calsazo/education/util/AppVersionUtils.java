package com.calsazo.education.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** 应用版本信息 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    /** 本应用的 versionCode，取不到时为 0 */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 instead of throwing, so callers need no exception handling.
            return 0;
        }
    }
}
