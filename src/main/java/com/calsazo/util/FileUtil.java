/*
 * Builds files under one app root folder, which is the app's external files directory or internal
 * files when that returns null. createDir makes a subfolder on demand, and the image helpers use
 * it for the question image folder.
 */
package com.calsazo.util;

import android.content.Context;

import com.calsazo.education.EDUApplication;

import java.io.File;
import java.io.IOException;

/**
 * 应用文件目录：外部存储的应用专属目录，不可用时用内部 files 目录。
 */
public final class FileUtil {

    /** 拍题图片目录 */
    private static final String IMAGE_DIR = "ques_imgs";

    private FileUtil() {
    }

    private static File getRootDir() {
        Context context = EDUApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            // getExternalFilesDir returns null when external storage is not available.
            root = context.getFilesDir();
        }
        return root;
    }

    /** 在应用目录下建子目录（已存在则不变），返回该目录 */
    public static File createDir(String name) {
        File dir = new File(getRootDir(), name);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; callers get the File whether or not it now
            // exists.
            dir.mkdirs();
        }
        return dir;
    }

    /** 在拍题图片目录下新建 name.jpg */
    public static File createImageFile(String name) throws IOException {
        File file = new File(createDir(IMAGE_DIR), name + ".jpg");
        // An existing file with the same name is kept, not emptied, and returned as is.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /** 拍题图片目录下名为 name 的缓存文件（不创建） */
    public static File getCacheFile(String name) {
        // Makes the folder exist but not the file, so callers must check exists before reading.
        return new File(createDir(IMAGE_DIR), name);
    }
}
