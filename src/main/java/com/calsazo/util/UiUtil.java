/*
 * Thin wrappers over ToastUtil for showing a message and opening the login page; both login calls
 * pass simple as false.
 */
package com.calsazo.util;

import android.app.Activity;
import android.content.Context;

/** 首页用到的提示和登录入口 */
public final class UiUtil {

    private UiUtil() {
    }

    public static void showToast(Context context, String message) {
        ToastUtil.show(context, message);
    }

    /** 打开登录页 */
    public static void startLogin(Activity activity) {
        // Passes -1, so the login page gives no result back.
        ToastUtil.startLoginForResult(activity, false, -1);
    }

    /** 打开登录页，登录结果以 requestCode 回到 activity */
    public static void startLoginForResult(Activity activity, int requestCode) {
        // A negative requestCode here also opens the page without waiting for a result.
        ToastUtil.startLoginForResult(activity, false, requestCode);
    }
}
