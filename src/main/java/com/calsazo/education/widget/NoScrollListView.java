package com.calsazo.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List shown at its full height, for use inside a scrolling parent: it never scrolls itself.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The offered height spec is dropped, so rows are never cut to what the parent offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a spec can hold, so every row is measured and laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Width is passed through unchanged; the scrolling parent scrolls instead of this list.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
