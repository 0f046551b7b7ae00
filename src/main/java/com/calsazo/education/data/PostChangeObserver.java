/*
 * Refreshes the current post list adapter when the observed post data changes. The main-looper
 * Handler runs onChange on the UI thread. Until setAdapter is called, changes are ignored.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.CursorAdapter;

/** 帖子表变化时在主线程刷新当前列表 */
public final class PostChangeObserver extends ContentObserver {
    private final Context context;
    private CursorAdapter adapter;

    public PostChangeObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public final void setAdapter(CursorAdapter adapter) {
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
