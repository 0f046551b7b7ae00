package com.calsazo.education.preference;

import android.content.Context;

import com.calsazo.education.callback.HistoryFetchTask;
import com.calsazo.education.callback.ResultCallback;

/**
 * 私有题目同步（在自己的线程里运行）：登录用户的一页拍题记录从服务端写入本地（拍题记录页列出的那份），
 * 写完时 synced 为 true。
 */
final class PrivateQuestionSync implements Runnable, ResultCallback {
    final Context context;
    final String lastId;
    /**
     * Volatile because it is written from the fetch callback and read by the thread that waited in
     * join.
     */
    volatile boolean synced;

    PrivateQuestionSync(Context context, String lastId) {
        this.context = context;
        this.lastId = lastId;
    }

    @Override
    public final void run() {
        HistoryFetchTask task = new HistoryFetchTask(context);
        task.setCallback(this);
        task.executeNow(lastId);
    }

    @Override
    public final void onSuccess(Object result) {
        synced = true;
    }

    /**
     * A failure leaves synced false, which the caller reports as a failed sync.
     */
    @Override
    public final void onFailure(Object result) {
    }
}
