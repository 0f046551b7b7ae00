package com.calsazo.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid nested in a scrolling parent, shown at its full height so it never scrolls itself.
 */
public class NestGridView extends GridView {

    public NestGridView(Context context) {
        super(context);
    }

    public NestGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent's height spec is ignored, so the grid is never held to the height it was offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest height a spec can hold, so every row is measured and laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Width is passed through unchanged; the parent scrolls instead of this grid.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
