/*
 * Refreshes the message list adapter when the observed message data changes. The main-looper
 * Handler delivers onChange on the UI thread. Until setAdapter is called, changes are ignored.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.calsazo.education.adapter.MessageListAdapter;

/** 消息表变化时在主线程刷新列表 */
public final class MessageObserver extends ContentObserver {
    private final Context context;
    private MessageListAdapter adapter;

    public MessageObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public final void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
