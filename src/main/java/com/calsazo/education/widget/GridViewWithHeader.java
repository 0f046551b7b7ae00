package com.calsazo.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Image grid placed in a list header. A header cannot scroll on its own, so the grid takes the
 * height of all its rows.
 */
public class GridViewWithHeader extends GridView {

    public GridViewWithHeader(Context context) {
        super(context);
    }

    public GridViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode. With AT_MOST, the grid takes the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
