/*
 * Callback that HistoryContentObserver calls after refreshing its adapter, on the main thread.
 */
package com.calsazo.education.data;

/** 搜题记录表变化时的回调（在主线程） */
public interface HistoryChangeListener {

    void onContentChanged();
}
