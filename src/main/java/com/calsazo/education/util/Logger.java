/*
 * Static logging facade over android.util.Log with four base methods, one per level, each passing
 * the message through String.valueOf, plus alias methods that only forward to them, so callers
 * that use different names reach the same log output.
 */
package com.calsazo.education.util;

import android.util.Log;

/**
 * 日志输出，各级别分别对应 android.util.Log；消息为 null 时按 "null" 输出。
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    // 别名：debug、log 同 d，logInfo 同 info，logWarn 同 warn，error、logError 同 e
    public static void debug(String tag, String msg) { d(tag, msg); }
    /**
     * The aliases add no behaviour of their own, so a change to a base method reaches every alias
     * that forwards to it.
     */
    public static void log(String tag, String msg) { d(tag, msg); }
    public static void logInfo(String tag, String msg) { info(tag, msg); }
    public static void logWarn(String tag, String msg) { warn(tag, msg); }
    public static void error(String tag, String msg) { e(tag, msg); }
    public static void logError(String tag, String msg) { e(tag, msg); }
}
