/*
 * Reads up to four header bytes from a stream, always closes it, and tests the first bytes against
 * four image signatures.
 */
package com.calsazo.util;

import java.io.IOException;
import java.io.InputStream;

/** 读取文件头判断是否为可用的图片（JPEG、PNG、GIF、BMP） */
public final class StreamReader {

    /** 读完判断后关闭流 */
    public final boolean isValid(InputStream in) {
        byte[] head = new byte[4];
        int read = 0;
        try {
            // read may return fewer bytes than asked for, so the loop repeats until four bytes
            // arrive or the stream ends.
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            // A read error counts as not an image; the finally block still closes the stream.
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Fewer than two bytes cannot match any signature.
        if (read < 2) {
            return false;
        }
        int b0 = head[0] & 0xFF;
        int b1 = head[1] & 0xFF;
        if (b0 == 0xFF && b1 == 0xD8) {
            return true; // JPEG
        }
        if (b0 == 'B' && b1 == 'M') {
            return true; // BMP
        }
        // JPEG and BMP are decided by two bytes. PNG and GIF need all four, so a 3-byte stream is
        // rejected here.
        if (read < 4) {
            return false;
        }
        int b2 = head[2] & 0xFF;
        int b3 = head[3] & 0xFF;
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return true; // PNG
        }
        return b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8'; // GIF
    }
}
