/*
 * Keeps one Matrix as the only record of where the image sits: fitting, drags and pinches all
 * change it, and applyMatrix pushes it to the view and refreshes the public size fields. fitWidth
 * resets it whenever a drawable is set or the view is resized, so any earlier pan and zoom is
 * dropped then. The position getters map the drawable's bounds through the same matrix on each
 * call, so they need no stored copy.
 */
package com.melravan.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows the question image fitted to its width; one finger moves it and two fingers zoom it, so
 * the teacher can place it before writing. getImageX/getImageY and currentBitmapWidth/Height give
 * where it ended up, in the view's pixels.
 */
public class ZoomImageView extends ImageView {
	/**
	 * Written only by applyMatrix and truncated to whole pixels; both stay 0 until an image has
	 * been fitted.
	 */
	public int currentBitmapWidth;
	public int currentBitmapHeight;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public ZoomImageView(Context context) {
		super(context);
		// MATRIX makes the view draw with whatever matrix setImageMatrix gives it instead of
		// fitting the image itself.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous scale event, so calls compound: 1.1 twice
				// gives 1.21; scaling about the focus keeps the point between the fingers still.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
						detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitWidth();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitWidth();
	}

	public float getImageX() {
		return imageRect().left;
	}

	public float getImageY() {
		return imageRect().top;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress below already reflects this event.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only one finger outside a pinch pans, so a two-finger gesture does not also drag the
			// image.
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				applyMatrix();
			}
			// Updated even when not panning, so the first drag after a pinch starts from where the
			// finger is.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger left on the screen would otherwise jump to the old position.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view after
		// ACTION_DOWN.
		return true;
	}

	private void fitWidth() {
		Drawable drawable = getDrawable();
		// Waits until the view is laid out and the drawable has a width, which also avoids
		// dividing by zero; onSizeChanged runs it again once there is a size.
		if (drawable == null || getWidth() <= 0 || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		// For a view 1080 px wide and an image 540 px wide, scale is 2, so the image fills the
		// width and its height doubles.
		float scale = getWidth() / (float) drawable.getIntrinsicWidth();
		matrix.reset();
		matrix.postScale(scale, scale);
		applyMatrix();
	}

	private void applyMatrix() {
		setImageMatrix(matrix);
		RectF rect = imageRect();
		currentBitmapWidth = (int) rect.width();
		currentBitmapHeight = (int) rect.height();
	}

	/**
	 * Without a drawable the rectangle stays empty at 0,0, so the getters and size fields read 0.
	 */
	private RectF imageRect() {
		Drawable drawable = getDrawable();
		RectF rect = new RectF();
		if (drawable != null) {
			rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}
}
