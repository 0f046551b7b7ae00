/*
 * Frame layout that hosts one ImageView and zooms and pans it through the child's scale and
 * translation properties rather than an image matrix. Touches on the frame go to a
 * ScaleGestureDetector that updates the shared scale field. onTouchEvent tracks the last pointer
 * position and moves the child by each finger delta while zoomed. Scaling pivots on the child's
 * own pivot, which by default is its centre.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen picture that can be zoomed with two fingers (1x to 4x) and moved with one finger
 * while zoomed. The picture is shown by innerImageView.
 */
public class CSTouchImage extends FrameLayout {
    public final ImageView innerImageView;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Current zoom, kept within 1 to 4 by onScale and read by onTouchEvent to decide whether
     * dragging is allowed.
     */
    private float scale = 1f;
    /**
     * Last pointer position in this layout's coordinates, the base for the next drag delta.
     */
    private float lastX;
    private float lastY;

    public CSTouchImage(Context context) {
        this(context, null);
    }

    public CSTouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerImageView = new ImageView(context);
        innerImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(innerImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Accumulates the detector's per-event factor with a clamp: at 3x a factor of 1.5
                // gives 4, and at 1.2x a factor of 0.5 gives 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                innerImageView.setScaleX(scale);
                innerImageView.setScaleY(scale);
                // Back at 1x the picture returns to the middle.
                if (scale == 1f) {
                    innerImageView.setTranslationX(0);
                    innerImageView.setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Single-finger moves pan only while zoomed and not pinching; e.g. a 10 px move to
                // the right adds 10 to translationX.
                if (scale > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    innerImageView.setTranslationX(innerImageView.getTranslationX() + event.getX() - lastX);
                    innerImageView.setTranslationY(innerImageView.getTranslationY() + event.getY() - lastY);
                }
                // Updated on every move, even when not panning, so a drag that begins partway
                // through a gesture does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts, the base moves to a finger still down (pointer 1 if
                // pointer 0 lifted, else pointer 0), so the next move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Every event is consumed so the gesture stays with this view after ACTION_DOWN.
        return true;
    }
}
