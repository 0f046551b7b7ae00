/*
 * Turns a timestamp string into epoch milliseconds: first as "yyyy-MM-dd HH:mm:ss" in the device
 * time zone, then as a plain trimmed number, and -1 if the text is null or fits neither.
 */
package com.calsazo.education.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** 解析时间文字 */
public final class DateParser {

    private DateParser() {
    }

    /** "yyyy-MM-dd HH:mm:ss" 或毫秒数的文字转为毫秒；解析不了时为 -1 */
    public static long parse(String text) {
        if (text == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException e2) {
                return -1;
            }
        }
    }
}
