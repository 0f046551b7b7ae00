/*
 * TimerTask that, on each run, posts an empty message with what 2 to the adapter's handler.
 */
package com.calsazo.education.adapter;

import java.util.TimerTask;

/** 定时 (在 Timer 线程) 通知主线程提交累计的点赞 */
final class RefreshTask extends TimerTask {
    final CircleListAdapter adapter;

    RefreshTask(CircleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Only a message is sent here; the handling runs on the handler's thread, not on the timer
        // thread.
        adapter.handler.sendEmptyMessage(2);
    }
}
