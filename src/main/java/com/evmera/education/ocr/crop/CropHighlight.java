/*
 * Holds one crop frame as a rectangle in bitmap coordinates plus a copy of the view's image
 * matrix. It derives the screen rectangle from the two whenever it draws, hit-tests or moves.
 * CropImageView refreshes the matrix and calls invalidate after each change, calls getHit on touch
 * down and handleMotion on each move, and calls draw from onDraw. The cropRect given to setup is
 * held by reference, so handleMotion edits the caller's rectangle.
 */
package com.evmera.education.ocr.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame drawn over CropImageView. The frame is kept in image coordinates (cropRect) and
 * mapped to the screen through the view's image matrix; the area outside it is dimmed.
 */
public class CropHighlight {
  /**
   * These are bit flags, so a corner touch combines two edges; for example, GROW_LEFT_EDGE |
   * GROW_TOP_EDGE is 10. GROW_NONE is 1 rather than 0, and MOVE is only returned alone.
   */
  static final int GROW_NONE = 1;
  static final int GROW_LEFT_EDGE = 2;
  static final int GROW_RIGHT_EDGE = 4;
  static final int GROW_TOP_EDGE = 8;
  static final int GROW_BOTTOM_EDGE = 16;
  static final int MOVE = 32;

  private final View view;
  Matrix matrix;
  private RectF imageRect;
  private RectF cropRect;
  private Rect drawRect;
  private boolean circle;
  private boolean focused;
  /**
   * hysteresis is the touch tolerance in screen pixels (24 dp) and also sets the handle radius.
   * minSize is in bitmap pixels and is the least width or height an edge drag can leave.
   */
  private final float hysteresis;
  private final float minSize;

  private final Paint dimPaint = new Paint();
  private final Paint outlinePaint = new Paint();
  private final Paint handlePaint = new Paint();

  public CropHighlight(View view) {
    this.view = view;
    float density = view.getResources().getDisplayMetrics().density;
    hysteresis = 24 * density;
    minSize = 25f;
  }

  public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
    // The matrix is copied, so later changes in CropImageView reach it only through
    // updateHighlights, which sets it and then calls invalidate.
    this.matrix = new Matrix(m);
    this.imageRect = new RectF(imageRect);
    this.cropRect = cropRect;
    this.circle = circle;
    drawRect = computeLayout();

    dimPaint.setARGB(125, 50, 50, 50);
    outlinePaint.setStrokeWidth(3F);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setAntiAlias(true);
    handlePaint.setColor(0xFFFF8A00);
    handlePaint.setAntiAlias(true);
  }

  public void focus() {
    focused = true;
  }

  // Recomputes the screen frame after the image matrix changed.
  void invalidate() {
    drawRect = computeLayout();
  }

  void draw(Canvas canvas) {
    if (focused) {
      int w = view.getWidth();
      int h = view.getHeight();
      canvas.drawRect(0, 0, w, drawRect.top, dimPaint);
      canvas.drawRect(0, drawRect.bottom, w, h, dimPaint);
      canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, dimPaint);
      canvas.drawRect(drawRect.right, drawRect.top, w, drawRect.bottom, dimPaint);
    }
    outlinePaint.setColor(focused ? 0xFFFF8A00 : 0xFF000000);
    if (circle) {
      canvas.drawOval(new RectF(drawRect), outlinePaint);
    } else {
      canvas.drawRect(drawRect, outlinePaint);
    }
    if (focused) {
      float r = hysteresis / 3;
      canvas.drawCircle(drawRect.left, drawRect.exactCenterY(), r, handlePaint);
      canvas.drawCircle(drawRect.right, drawRect.exactCenterY(), r, handlePaint);
      canvas.drawCircle(drawRect.exactCenterX(), drawRect.top, r, handlePaint);
      canvas.drawCircle(drawRect.exactCenterX(), drawRect.bottom, r, handlePaint);
    }
  }

  // Which edges (or the inside) a touch at x, y in view coordinates grabs.
  int getHit(float x, float y) {
    Rect r = computeLayout();
    int hit = GROW_NONE;
    // An edge is hit within hysteresis of its line and inside the frame's span widened by
    // hysteresis. With hysteresis 48 and a frame from x 100 to 300, a mid-height touch at x 120
    // gives GROW_LEFT_EDGE, and a touch at x 200 gives MOVE.
    boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
    boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);
    if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) hit |= GROW_LEFT_EDGE;
    if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) hit |= GROW_RIGHT_EDGE;
    if ((Math.abs(r.top - y) < hysteresis) && horizCheck) hit |= GROW_TOP_EDGE;
    if ((Math.abs(r.bottom - y) < hysteresis) && horizCheck) hit |= GROW_BOTTOM_EDGE;
    if (hit == GROW_NONE && r.contains((int) x, (int) y)) hit = MOVE;
    return hit;
  }

  // Moves or resizes the frame by a screen distance dx, dy, keeping it inside the image.
  void handleMotion(int edge, float dx, float dy) {
    if (edge == GROW_NONE) {
      return;
    }
    Rect r = computeLayout();
    // Screen deltas become bitmap deltas by the size ratio: when 200 bitmap pixels show as 400
    // screen pixels, a 10-pixel drag moves 5. A zero-size screen frame gives no motion instead of
    // an infinite or NaN delta.
    float xDelta = r.width() == 0 ? 0 : dx * (cropRect.width() / r.width());
    float yDelta = r.height() == 0 ? 0 : dy * (cropRect.height() / r.height());
    if (edge == MOVE) {
      cropRect.offset(xDelta, yDelta);
      // Any overshoot past an image side is pushed back while keeping the frame's size, so a drag
      // beyond the left edge leaves the frame at imageRect.left.
      cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
      cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
    } else {
      // Each dragged edge stops minSize short of the opposite one, and then every side is clamped
      // to the image.
      if ((edge & GROW_LEFT_EDGE) != 0) cropRect.left = Math.min(cropRect.left + xDelta, cropRect.right - minSize);
      if ((edge & GROW_RIGHT_EDGE) != 0) cropRect.right = Math.max(cropRect.right + xDelta, cropRect.left + minSize);
      if ((edge & GROW_TOP_EDGE) != 0) cropRect.top = Math.min(cropRect.top + yDelta, cropRect.bottom - minSize);
      if ((edge & GROW_BOTTOM_EDGE) != 0) cropRect.bottom = Math.max(cropRect.bottom + yDelta, cropRect.top + minSize);
      cropRect.left = Math.max(cropRect.left, imageRect.left);
      cropRect.top = Math.max(cropRect.top, imageRect.top);
      cropRect.right = Math.min(cropRect.right, imageRect.right);
      cropRect.bottom = Math.min(cropRect.bottom, imageRect.bottom);
    }
    drawRect = computeLayout();
    view.invalidate();
  }

  // The frame in image (bitmap) coordinates.
  public Rect getCropRect() {
    return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
  }

  // The frame on the screen, in the view's coordinates.
  public Rect getFrameRect() {
    return computeLayout();
  }

  private Rect computeLayout() {
    RectF r = new RectF(cropRect);
    matrix.mapRect(r);
    return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
  }
}
