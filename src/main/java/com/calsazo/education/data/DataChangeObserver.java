/*
 * Forwards content-change notifications to a ResultCallback on the UI thread of the Activity
 * passed in, and ChangeNotifier makes the actual call.
 */
package com.calsazo.education.data;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;

import com.calsazo.education.callback.ResultCallback;

public final class DataChangeObserver extends ContentObserver {
    private Context context;
    public DataChangeObserver(Context context, ResultCallback callback) {
        // A null Handler makes onChange run on whatever thread delivers the notification, hence
        // the runOnUiThread hop below.
        super(null);
        this.context = context;
        this.callback = callback;
    }

    ResultCallback callback;

    @Override
    public final void onChange(boolean selfChange) {
        // A non-Activity context would fail the cast.
        if (context != null) {
            ((Activity) context).runOnUiThread(new ChangeNotifier(this));
        }
        super.onChange(selfChange);
    }
}
