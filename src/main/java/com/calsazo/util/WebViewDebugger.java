/*
 * Writes each JsBridge debug message to the log under the tag "JsBridge", with its direction
 * first.
 */
package com.calsazo.util;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.IDebug;

/** 把网页与 Java 之间的桥接消息写进日志 */
public final class WebViewDebugger implements IDebug {

    @Override
    public final void log(String direction, String message) {
        Logger.d("JsBridge", direction + " " + message);
    }
}
