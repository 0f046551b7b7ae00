package com.calsazo.education.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.ClassModel;

/** 首页与答案页用到的工具，多数转给 ClickGuard */
public final class AppUtil {

    /** 拍题按钮的最短点击间隔，毫秒 */
    private static final long CAMERA_INTERVAL = 1000;
    /**
     * These timestamps are separate from ClickGuard's, so a click counted here does not block
     * ClickGuard.isFastClick.
     */
    private static final long[] lastCameraClick = new long[1];
    private static final long[] lastFastClick = new long[1];
    private static final long[] lastFastDoubleClick = new long[1];

    private AppUtil() {
    }

    public static void openCamera(Activity activity) {
        ClickGuard.openCamera(activity);
    }

    public static ClassModel getClassModel(int index) {
        return ClickGuard.getClassModel(index);
    }

    /** 拍题按钮在 1 秒内再次点击时返回 true */
    public static boolean isCameraClickBlocked() {
        return ClickGuard.tooSoon(lastCameraClick, CAMERA_INTERVAL);
    }

    public static boolean isFastClick() {
        // Same 500 ms as ClickGuard uses, but tracked by its own timestamp.
        return ClickGuard.tooSoon(lastFastClick, 500);
    }

    public static boolean isFastDoubleClick() {
        return ClickGuard.tooSoon(lastFastDoubleClick, 500);
    }

    /** 压缩后上传用的图片路径；压缩失败时仍用原图 */
    public static String compressImage(String path) {
        // context is passed as null; compressToFile does not use it.
        String compressed = ClickGuard.compressToFile(null, path);
        // On failure the original path is returned, so callers get a path either way.
        return compressed != null ? compressed : path;
    }

    /** 购买确认，见 ClickGuard.showPayDialog */
    public static void showChargeDialog(Activity activity, int price, int type, ResultCallback callback, String itemId) {
        ClickGuard.showPayDialog(activity, price, type, callback, itemId);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
