/*
 * Hides the soft keyboard using either a given view's window token or the page's decor view.
 */
package com.calsazo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 软键盘 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** 收起软键盘；view 为 null 时按页面窗口收起 */
    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service the call does nothing.
        if (imm == null) {
            return;
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else if (activity.getWindow() != null) {
            // With no view, the decor view's token stands for the whole window. A page without a
            // window is skipped.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
