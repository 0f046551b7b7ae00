/*
 * Formats playback durations and epoch-millisecond dates as display strings; each call builds its
 * own formatter, and dates use the device time zone.
 */
package com.calsazo.education.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 播放时长与日期的显示 */
public final class DateUtils {

    private DateUtils() {
    }

    /** 秒数显示为 "mm:ss"，一小时以上为 "H:mm:ss" */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s splits into 1, 2 and 5 and prints 1:02:05, while 125 s prints 02:05;
        // negative input was clamped above and prints 00:00.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** 毫秒时间显示为 "yyyy-MM-dd" */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** 毫秒时间显示为 "yyyy-MM-dd HH:mm" */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** 日期显示为 "yyyy-MM-dd" */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
