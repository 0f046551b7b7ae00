/*
 * Reads the "UMENG_CHANNEL" manifest meta-data value as text and returns defaultChannel when it is
 * absent, empty or the package lookup fails.
 */
package com.calsazo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 渠道号：读取清单 meta-data "UMENG_CHANNEL"，没有时返回调用方给的默认值。
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("UMENG_CHANNEL");
                // Any meta-data type is turned into text, so an integer value 123 is returned as
                // "123".
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is handled; it is printed and the default is used.
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
