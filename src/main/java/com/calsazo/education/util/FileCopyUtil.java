/*
 * Copies the bytes of one file into another through a fixed 8 KB buffer, opening the target with
 * FileOutputStream so it is created or truncated first.
 */
package com.calsazo.education.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 文件复制 */
public final class FileCopyUtil {

    private FileCopyUtil() {
    }

    /** 把 source 复制到 target（覆盖） */
    public static void copy(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            // Opened inside the outer try so the input stream is still closed if the target cannot
            // be opened.
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
