/*
 * Adds a pull-up gesture to the pull-to-refresh container. dispatchTouchEvent records where a
 * touch starts and, on release, checks whether the finger moved upward by more than the touch
 * slop. If the list is at its end, no load is running and a listener is set, it marks loading and
 * calls onLoad once. The caller must call setLoading(false) when that load ends, or no later load
 * fires. Every event still goes on to SwipeRefreshLayout, so pull-down refresh keeps working.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Pull-down refresh (SwipeRefreshLayout) plus load-more: pulling up at the end of the list it
 * holds asks the OnLoadListener for more, until setLoading(false) is called.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private ListView listView;
    private OnLoadListener loadListener;
    /**
     * Blocks repeat loads. It is set here just before onLoad and cleared only by the caller.
     */
    private boolean loading;
    private float downY;

    /**
     * Told when the list is pulled up at its end.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: with a slop of 24 px, down at 800 and up at 700 gives 100 > 24, an
                // upward pull; a release lower than the press never counts.
                if (downY - event.getRawY() > touchSlop && isAtListEnd() && !loading && loadListener != null) {
                    setLoading(true);
                    loadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtListEnd() {
        if (listView == null) {
            // The ListView child is found on first use and cached. If several are present, the
            // last one wins.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    listView = (ListView) child;
                }
            }
        }
        // False while there is no ListView child or no adapter; otherwise true only when the last
        // adapter item is visible.
        return listView != null && listView.getAdapter() != null
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
    }
}
