/*
 * Refreshes the VIP item adapter when the observed VIP data changes. The main-looper Handler runs
 * onChange on the UI thread. Until setAdapter is called, changes are ignored.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/** 会员记录表变化时在主线程刷新列表 */
public final class VipContentObserver extends ContentObserver {
    private final Context context;
    private VipItemAdapter adapter;

    public VipContentObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
    }

    public final void setAdapter(VipItemAdapter adapter) {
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
