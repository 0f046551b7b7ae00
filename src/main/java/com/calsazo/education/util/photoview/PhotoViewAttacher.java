/*
 * Drives an ImageView's image matrix from touch gestures. The drawn matrix is baseMatrix, which
 * fits and centres the drawable in the padded view and is rebuilt by resetMatrix, followed by
 * suppMatrix, which collects user zoom and pan. Touch events feed a ScaleGestureDetector and a
 * GestureDetector, whose callbacks post changes onto suppMatrix and then call apply; apply keeps
 * the image centred or against the edges and pushes the combined matrix to the view. A pre-draw
 * listener resets both matrices whenever the drawable or the view size changes, which discards any
 * zoom.
 */
package com.calsazo.education.util.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给 ImageView 加上查看大图的手势：图片按控件大小居中显示，双指缩放（1 到 4 倍）、拖动、双击放大
 * 或还原，单击回调 OnViewTapListener。
 */
public final class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {

    /** 单击图片 */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Zoom limits are relative to the fitted size in baseMatrix, because getScale reads only
     * suppMatrix.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; its X scale is the value getScale reports.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer for baseMatrix followed by suppMatrix, the matrix handed to the ImageView.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener tapListener;
    /**
     * Last seen drawable and view size, compared in onPreDraw to detect when the fit must be
     * rebuilt.
     */
    private Drawable lastDrawable;
    private int lastWidth;
    private int lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type is needed for setImageMatrix to take effect; other types make the
        // view compute its own matrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        // The fit is first built on a pre-draw once the drawable or size differs from the initial
        // null and zero.
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The factor is clamped so the product stays within 1 to MAX_SCALE: at scale 3 a
                // factor of 1.5 becomes 4/3, and at scale 1.2 a factor of 0.5 becomes 1/1.2.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                // Scaling about the pinch focus keeps the point under the fingers in place before
                // apply re-centres or clamps the image.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped while a pinch is active so both detectors do not move the
                // image at once; the distances are negated because GestureDetector reports them as
                // previous minus current position.
                if (!scaleDetector.isInProgress()) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles between DOUBLE_TAP_SCALE and 1: from 1 the ratio 2/1 zooms in, from 1.5
                // it goes up to 2, and from 3 the ratio 1/3 returns to the fit.
                float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed single taps arrive only after the double-tap timeout, so a double tap
                // does not also report a single tap.
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** 设置单击回调 */
    public final void a(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the event is not consumed, so the view's own touch handling still
        // runs.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // The scale detector sees each event first, so isInProgress is already current when
        // onScroll checks it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** 图片或控件尺寸变化时重新按居中显示 */
    @Override
    public final boolean onPreDraw() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // The drawable is compared by reference, so setting a different Drawable object resets the
        // zoom even if it shows the same picture.
        if (drawable != lastDrawable || width != lastWidth || height != lastHeight) {
            lastDrawable = drawable;
            lastWidth = width;
            lastHeight = height;
            resetMatrix();
        }
        return true;
    }

    private void resetMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        // Padding is subtracted so the image fits the content area; e.g. a 1000x500 drawable in a
        // 400x400 box scales by 0.4 to 400x200 and is shifted 100 down.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // A drawable with no intrinsic size reports -1, so it leaves baseMatrix as identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // apply runs even when nothing was fitted, so the view still receives the reset matrix.
        apply();
    }

    private float getScale() {
        // Only the X scale is read; every scale posted onto suppMatrix is uniform, so it equals
        // the Y scale, and translations leave it unchanged.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 限制拖动范围后把矩阵设给图片 */
    private void apply() {
        // The combined matrix maps drawable coordinates to view coordinates, so mapping the
        // drawable bounds shows where the image currently lies.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            // Per axis, an image no wider than the view is centred and a wider one is pulled back
            // so no gap shows at an edge; with view width 400, a rect from 50 to 850 gets dx -50
            // and one from -500 to 300 gets dx 100.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction goes into suppMatrix so later gestures start from the clamped
                // position, and drawMatrix is rebuilt to include it.
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        imageView.setImageMatrix(drawMatrix);
    }
}
