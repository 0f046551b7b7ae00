/*
 * Checks whether the named page is on top by delegating to a new Util on every call.
 */
package com.calsazo.util;

import android.content.Context;

/** 判断某个页面是否正显示在最上层 */
public final class ActivityChecker {

    /** simpleName 为页面类名（不含包名） */
    public final boolean isActivityRunning(Context context, String simpleName) {
        return new Util().isActivityOnTop(context, simpleName);
    }
}
