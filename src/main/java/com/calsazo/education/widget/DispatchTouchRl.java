package com.calsazo.education.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout that keeps a gesture with the listed view it starts on: no ancestor (such as the
 * swipe-back layout) may take it over, so the web page and the top view get their horizontal
 * drags. Gestures starting elsewhere are dispatched as usual.
 */
public class DispatchTouchRl extends RelativeLayout {
    /**
     * Empty rather than null, so the loop works before setTouchViews is called.
     */
    private View[] touchViews = new View[0];
    private final Rect rect = new Rect();

    public DispatchTouchRl(Context context) {
        super(context);
    }

    public DispatchTouchRl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTouchViews(View... views) {
        // Null entries are allowed; the loop skips them.
        touchViews = views;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Decided once per gesture on DOWN; passing false also lifts the block left by the
        // previous gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isOnTouchView(ev));
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnTouchView(MotionEvent ev) {
        for (View view : touchViews) {
            // Hidden views and views with no visible area (getGlobalVisibleRect false) never claim
            // the gesture.
            if (view != null && view.getVisibility() == VISIBLE && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
