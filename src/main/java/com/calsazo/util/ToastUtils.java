package com.calsazo.util;

import android.content.Context;

/** 提示与登录询问 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        ToastUtil.show(context, message);
    }

    /** 询问"请先登录"，确定后打开登录页 */
    public static void promptLogin(Context context) {
        ToastUtil.showLoginPrompt(context);
    }
}
