/*
 * Computes how many pixels at the bottom of the screen the app cannot use, and can add the status
 * bar height on top.
 */
package com.calsazo.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/** 屏幕尺寸 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * 屏幕底部被系统导航栏占去的高度（像素）；withStatusBar 为 true 时再加上状态栏高度。
     */
    public static int getBottomOffset(Activity activity, boolean withStatusBar) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // Real size minus usable size. For example, 2340 real and 2214 usable rows give 126; a
        // negative difference is clamped to 0.
        int offset = Math.max(0, real.y - usable.y);
        if (withStatusBar) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the system has no such dimen, so nothing is added then.
            if (id > 0) {
                offset += activity.getResources().getDimensionPixelSize(id);
            }
        }
        return offset;
    }
}
