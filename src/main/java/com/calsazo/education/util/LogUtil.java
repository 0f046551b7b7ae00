/*
 * Static, non-instantiable wrappers that send a tag and message to android.util.Log at debug or
 * error level.
 */
package com.calsazo.education.util;

import android.util.Log;

/** 简单日志工具，消息为 null 时按 "null" 输出 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
