/*
 * A holder of idle views; obtain returns null when none is held, and the caller then makes a new
 * view.
 */
package com.calsazo.util;

import android.view.View;

import java.util.LinkedList;

/** 可复用的控件池：obtain() 取出一个空闲控件，池空时返回 null，由调用方新建 */
public final class ViewPool<T extends View> {
    private final LinkedList<T> idle = new LinkedList<T>();

    public final T obtain() {
        // poll takes the oldest idle view off the list.
        return idle.poll();
    }
}
