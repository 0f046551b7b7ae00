package com.calsazo.education.contacts;

import java.nio.charset.Charset;

/**
 * Turns Chinese characters into their pinyin initials (lower case), e.g. "北京四中" gives "bjsz";
 * other characters are kept as they are. Only the first-level GB2312 characters (the common
 * ones, stored in pinyin order) can be converted; any other Chinese character is kept, so its
 * index letter becomes "#".
 */
public final class PinyinConverter {

    /** GB2312 code of the first first-level character of each initial (i, u and v start no syllable). */
    private static final int[] BOUNDARIES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1 };
    /**
     * INITIALS[i] covers codes from BOUNDARIES[i] up to BOUNDARIES[i + 1]. Both arrays must keep
     * the same length (23).
     */
    private static final char[] INITIALS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };
    /** First code after the first-level characters. */
    private static final int LEVEL_ONE_END = 0xD7FA;

    private static final Charset GBK = Charset.forName("GBK");

    public String convert(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            builder.append(initialOf(text.charAt(i)));
        }
        return builder.toString();
    }

    private static char initialOf(char c) {
        // ASCII is returned unchanged, so Latin letters keep their case here.
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        // A char GBK can't encode becomes one replacement byte, so it is kept as it is.
        if (bytes.length != 2) {
            return c;
        }
        // The two bytes form the code high byte first. For example, 0xC4, 0xE3 give 0xC4E3, which
        // lies between 0xC4C3 and 0xC5B6, so index 12 gives 'n'.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < BOUNDARIES[0] || code >= LEVEL_ONE_END) {
            return c;
        }
        // Scans down for the last boundary not above code. The range check above makes it stop at
        // index 0 at the latest.
        int i = BOUNDARIES.length - 1;
        while (code < BOUNDARIES[i]) {
            i--;
        }
        return INITIALS[i];
    }
}
