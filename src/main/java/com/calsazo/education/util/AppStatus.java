package com.calsazo.education.util;

/** 应用运行状态 */
public final class AppStatus {

    /** 首页是否被其它页面盖住；首页 onResume 时置为 false */
    public static boolean homeHidden = false;

    /**
     * No instances. The flag resets to false when the process restarts.
     */
    private AppStatus() {
    }
}
