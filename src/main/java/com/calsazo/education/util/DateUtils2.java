package com.calsazo.education.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 动态与好友列表的时间显示 */
public final class DateUtils2 {

    private DateUtils2() {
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
