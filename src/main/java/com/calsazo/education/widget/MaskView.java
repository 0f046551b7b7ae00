/*
 * Draws a 3-by-3 guide grid over the view in the grid_line color, using two horizontal and two
 * vertical lines that split the width and height into thirds.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import mobi.icef1timu511.souti.R;

public class MaskView extends View {
    private int width = 0;
    private int height = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();
        height = getHeight();

        paint.setColor(getResources().getColor(R.color.grid_line));
        // Example: a 300 by 300 view gets lines at 100 and 200 on each axis. Integer division
        // rounds the positions down.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(0, height * i / 3, width, height * i / 3, paint);
        }
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(width * i / 3, 0, width * i / 3, height, paint);
        }
    }
}
