/*
 * Draws a vertical strip of index labels and turns touches on it into letter choices. onDraw
 * spaces the labels evenly and highlights selectedIndex. dispatchTouchEvent maps the touch's y to
 * a label, tells the listener and shows the letter in the overlay TextView while a finger is down,
 * then clears both on ACTION_UP.
 */
package com.calsazo.education.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public class SideBar extends View {

    /**
     * Drawing and touch mapping share this index order: "#" at 0, then A to Z, 27 labels in all.
     */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no label is highlighted.
     */
    private int selectedIndex = -1;
    private OnLetterChangedListener listener;
    private Context context;
    private Paint paint = new Paint();
    private TextView overlayText;

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        this.context = context;
    }

    public final void setOverlayText(TextView overlayText) {
        this.overlayText = overlayText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        final int length = letters.length;
        float eachAreaHeight = height * 1.0f / length;
        // Each slot shrinks so the labels fit in the height minus half a slot. With height 540,
        // slots start at 20, usefulHeight is 530 and each slot becomes about 19.6; baselines sit
        // at the bottom of each slot, so the last one lands at 530.
        float usefulHeight = height * 1.0f - eachAreaHeight / 2;
        // 每个字母所占的高度
        eachAreaHeight = usefulHeight / length;
        int measuredWidth = getWidth();

        for (int i = 0; i < length; i++) {
            paint.setColor(context.getResources().getColor(R.color.grade_subject_text_color));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30.0f);

            if (i == selectedIndex) {//判断是否为当前按下的字母
                paint.setColor(Color.parseColor("#c60000"));
                paint.setFakeBoldText(true);
            }
            //笔头横向屏幕的中心点。X轴是横轴
            float xPos = measuredWidth / 2 - paint.measureText(letters[i]) / 2;
            float yPos = i * eachAreaHeight + eachAreaHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Paint is reset after each label, so color, typeface and size are set again on the
            // next pass and a highlight does not carry over.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float y = event.getY();

        int oldSelected = selectedIndex;
        OnLetterChangedListener listener = this.listener;
        // Uses the full height per label, not the shrunk drawing slot. With height 540, y=100
        // gives 100/540*27 = 5, the label "E"; y at or past the bottom gives 27 or more and is
        // dropped by the range check.
        final int touchedIndex = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();//invalidate()是用来刷新View的，必须是在UI线程中进行进行工作。在非UI线程中，就用它的“小伙伴”——postInvalidate()
                if (overlayText != null) {
                    overlayText.setVisibility(View.INVISIBLE);
                }
                break;

            // Down, move and any other action land here; the listener fires only when the touched
            // label changes, so sliding within one label does not repeat the call.
            default:
                setBackgroundResource(R.drawable.selector_white_to_default);
                if (oldSelected != touchedIndex) {
                    if (touchedIndex >= 0 && touchedIndex < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[touchedIndex]);
                        }

                        if (overlayText != null) {
                            overlayText.setText(letters[touchedIndex]);
                            overlayText.setVisibility(View.VISIBLE);
                        }

                        selectedIndex = touchedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event so the strip keeps getting the rest of the gesture.
        return true;
    }

    public final void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

}
