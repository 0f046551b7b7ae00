/*
 * Null-tolerant emptiness checks on CharSequence; isBlank converts to a String and trims, so only
 * characters up to and including the space character count as blank.
 */
package com.calsazo.education.util;

/** 字符串判空 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** null 或 "" 为空 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** null、"" 或只含空白字符为空 */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }
}
