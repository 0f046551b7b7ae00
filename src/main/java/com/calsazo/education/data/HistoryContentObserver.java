/*
 * Reacts to change notifications for the search history by refreshing a favorite-list adapter and
 * then calling an optional listener. Both targets are set after construction through setters and
 * may stay null; onChange skips whichever is missing. The Handler bound to the main looper makes
 * onChange run on the UI thread, whichever thread reported the change.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.calsazo.education.adapter.FavoriteCursorAdapter;

/** 搜题记录表变化时在主线程刷新列表并通知监听者 */
public final class HistoryContentObserver extends ContentObserver {
    private final Context context;
    private FavoriteCursorAdapter adapter;
    private HistoryChangeListener changeListener;

    public HistoryContentObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public final void setAdapter(FavoriteCursorAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setChangeListener(HistoryChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (changeListener != null) {
            changeListener.onContentChanged();
        }
    }
}
