/*
 * Displays the CropBitmap through one matrix built from two parts and keeps each CropHighlight's
 * copy of that matrix in step. Frames therefore stay on the same bitmap pixels when the view is
 * laid out again or the image is panned. setImage and onLayout rebuild the fitting part and center
 * adjusts the pan part, each ending with updateHighlights. A touch picks the first highlight that
 * getHit reports and forwards each move's delta to it until the finger lifts.
 */
package com.evmera.education.ocr.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the photo fitted to the view and the crop frames (highlightViews) over it; dragging moves
 * the frame or one of its edges.
 */
public class CropImageView extends ImageView {
  public final ArrayList<CropHighlight> highlightViews = new ArrayList<CropHighlight>();

  // baseMatrix fits the bitmap to the view, suppMatrix holds the extra zoom and pan.
  private final Matrix baseMatrix = new Matrix();
  private final Matrix suppMatrix = new Matrix();
  /**
   * displayMatrix and matrixValues are reused buffers. getImageViewMatrix returns displayMatrix
   * itself, so callers must use or copy it before the next call.
   */
  private final Matrix displayMatrix = new Matrix();
  private final float[] matrixValues = new float[9];
  private CropBitmap bitmapDisplayed;

  private CropHighlight motionHighlight;
  private int motionEdge;
  private float lastX;
  private float lastY;

  public CropImageView(Context context) {
    super(context);
    setScaleType(ScaleType.MATRIX);
  }

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
  }

  public void setImage(CropBitmap bitmap, boolean resetSupp) {
    bitmapDisplayed = bitmap;
    setImageBitmap(bitmap.getBitmap());
    // Before the first layout the view has no size; onLayout fits the image then.
    if (getWidth() > 0) {
      getProperBaseMatrix(bitmap, baseMatrix);
    }
    if (resetSupp) {
      suppMatrix.reset();
    }
    setImageMatrix(getImageViewMatrix());
    updateHighlights();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (bitmapDisplayed != null && bitmapDisplayed.getBitmap() != null) {
      getProperBaseMatrix(bitmapDisplayed, baseMatrix);
      setImageMatrix(getImageViewMatrix());
      updateHighlights();
    }
  }

  public float getScale() {
    // Reads only the zoom held in suppMatrix; the fitting scale of baseMatrix is not included, so
    // 1 means no extra zoom.
    suppMatrix.getValues(matrixValues);
    return matrixValues[Matrix.MSCALE_X];
  }

  // Centres the image where it is smaller than the view, and closes gaps at the edges otherwise.
  public void center(boolean horizontal, boolean vertical) {
    if (bitmapDisplayed == null || bitmapDisplayed.getBitmap() == null) {
      return;
    }
    RectF rect = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
    getImageViewMatrix().mapRect(rect);
    float deltaX = 0;
    float deltaY = 0;
    if (vertical) {
      int viewHeight = getHeight();
      if (rect.height() < viewHeight) {
        // Example: an image 600 high in an 800-high view with its top at 50 shifts by
        // (800-600)/2-50 = 50, ending at 100..700.
        deltaY = (viewHeight - rect.height()) / 2 - rect.top;
      } else if (rect.top > 0) {
        deltaY = -rect.top;
      } else if (rect.bottom < viewHeight) {
        deltaY = viewHeight - rect.bottom;
      }
    }
    if (horizontal) {
      int viewWidth = getWidth();
      if (rect.width() < viewWidth) {
        deltaX = (viewWidth - rect.width()) / 2 - rect.left;
      } else if (rect.left > 0) {
        deltaX = -rect.left;
      } else if (rect.right < viewWidth) {
        deltaX = viewWidth - rect.right;
      }
    }
    suppMatrix.postTranslate(deltaX, deltaY);
    setImageMatrix(getImageViewMatrix());
    updateHighlights();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        for (CropHighlight hv : highlightViews) {
          int edge = hv.getHit(event.getX(), event.getY());
          // The first highlight that reports an edge or MOVE takes the gesture; later ones in the
          // list are not checked.
          if (edge != CropHighlight.GROW_NONE) {
            motionEdge = edge;
            motionHighlight = hv;
            lastX = event.getX();
            lastY = event.getY();
            break;
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (motionHighlight != null) {
          // Deltas are measured from the previous event, not the down position, so each move adds
          // only its own step.
          motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
          lastX = event.getX();
          lastY = event.getY();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        motionHighlight = null;
        break;
    }
    // Every event is consumed, so the view keeps receiving a gesture's moves even when no frame
    // was hit.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (CropHighlight hv : highlightViews) {
      hv.draw(canvas);
    }
  }

  private Matrix getImageViewMatrix() {
    displayMatrix.set(baseMatrix);
    // Fitting is applied first, then zoom and pan act in screen space.
    displayMatrix.postConcat(suppMatrix);
    return displayMatrix;
  }

  private void updateHighlights() {
    for (CropHighlight hv : highlightViews) {
      hv.matrix.set(getImageViewMatrix());
      hv.invalidate();
    }
    invalidate();
  }

  // Fits the bitmap inside the view (at most 3x enlarged) and centres it.
  private void getProperBaseMatrix(CropBitmap bitmap, Matrix matrix) {
    float viewWidth = getWidth();
    float viewHeight = getHeight();
    float w = bitmap.getWidth();
    float h = bitmap.getHeight();
    matrix.reset();
    if (w <= 0 || h <= 0) {
      return;
    }
    // Example: a 1000x2000 bitmap in a 1080x1920 view gets min(1.08, 3, 0.96, 3) = 0.96, is drawn
    // 960x1920 and is shifted 60 right. A 100x100 bitmap there is enlarged only to 3x.
    float scale = Math.min(Math.min(viewWidth / w, 3.0f), Math.min(viewHeight / h, 3.0f));
    matrix.postScale(scale, scale);
    matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
  }
}
