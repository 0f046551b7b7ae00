/*
 * Reads the top activity of the top running task and checks that it belongs to this app and has
 * the wanted class name without the package.
 */
package com.calsazo.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** 页面状态判断 */
public final class Util {

    /** 本应用当前最上层的页面类名（不含包名）是否为 simpleName */
    public final boolean isActivityOnTop(Context context, String simpleName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only the single top task is asked for, so a page further down the back stack is never
        // matched.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // A foreign app on top gives false even when its class has the same simple name.
        if (top == null || !context.getPackageName().equals(top.getPackageName())) {
            return false;
        }
        String className = top.getClassName();
        // Keeps the text after the last dot, so a nested class gives "Outer$Inner". With no dot,
        // lastIndexOf returns -1 and the full name is compared.
        return className.substring(className.lastIndexOf('.') + 1).equals(simpleName);
    }
}
