/*
 * A GridView that measures to the full height of its content and draws divider lines between cells
 * after its children are drawn. Measuring with AT_MOST and Integer.MAX_VALUE >> 2 makes the grid
 * report the height of every row instead of scrolling, the usual way to place a GridView inside a
 * scroll container.
 */
package com.calsazo.education;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

import mobi.icef1timu511.souti.R;

public class LineGridView extends GridView {
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Despite the names, rowWidth is the width of one cell and rowCount is the number of
        // columns, found as grid width over cell width: a 600-pixel grid of 200-pixel cells gives
        // 3.
        int rowWidth = getChildAt(0).getWidth();
        int rowCount = getWidth() / rowWidth;
        int childCount = getChildCount();
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(4);
        p.setColor(getContext().getResources().getColor(R.color.W1)); //边框颜色
        // With 3 columns and 7 cells, cells 2 and 5 end a row and get only a bottom line; cell 6
        // lies past the last full row (7 - 7 % 3 = 6) and gets only a right line; the rest get
        // both.
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            //每行最后一列只画下边
            if ((i + 1) % rowCount == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), p);
            } else if ((i + 1) > (childCount - (childCount % rowCount))) {
                //最后一行只画右边
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), p);
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), p);
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), p);
            }
        }
        // Empty slots in a partial last row get right lines stepped one cell width further each
        // time; with 7 cells and 3 columns, j runs 0 and 1, and j 0 redraws the last cell's own
        // right edge.
        if (childCount % rowCount != 0) {
            for (int j = 0; j < (rowCount - (childCount % rowCount)); j++) {
                View lastView = getChildAt(childCount - 1);
                //为最后一行的空位补画右边线
                canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(),
                        lastView.getRight() + lastView.getWidth() * j, lastView.getBottom(), p);
            }
        }
    }
    protected LineGridView() {
        super(null);
    }
    public LineGridView(Context context) {
        super(context);
    }
    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
