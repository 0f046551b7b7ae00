/*
 * Image view that draws its bitmap itself, over a translucent overlay, or draws a grey placeholder
 * one third of the width tall. The bitmap is scaled to the view width, with the shown height kept
 * between one sixth and two thirds of that width. setImageBitmap and showPlaceholder work out
 * contentHeight ahead of drawing, and onDraw recomputes it with the real width. onTouchEvent
 * swallows touches below that height, so only the drawn area reacts.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.calsazo.education.util.Logger;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

public class ZnImageView extends ImageView {
	private Bitmap bitmap;
	private int contentHeight = 0;
	private int viewWidth;
	private Paint overlayPaint; // 遮罩
	private Paint placeholderPaint; // 占位
	private boolean placeholderMode = false;
	private Matrix matrix = new Matrix();
	private Context context;

	public ZnImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		overlayPaint = new Paint();
		overlayPaint.setColor(this.context.getResources().getColor(R.color.black_30_transparent));
		placeholderPaint = new Paint();
		placeholderPaint.setColor(this.context.getResources().getColor(R.color.gray_bg_color3));
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			viewWidth = getWidth();
			// Before layout, getWidth returns 0, so the screen width from ToastUtil is used
			// instead.
			if (viewWidth == 0) {
				viewWidth = ToastUtil.getScreenWidth(context, true);
			}
			// 图片显示高度应该在viewWidth * 2/3, viewWidth / 6之间
			if (bitmapHeight < bitmapWidth / 6) {
				contentHeight = viewWidth / 6;
			} else if (bitmapHeight > bitmapWidth * 2 / 3) {
				contentHeight = viewWidth * 2 / 3;
			} else {
				// Same rule as in onDraw. For a 600x300 bitmap and a width of 720, 300 lies
				// between 100 and 400, so f is 1.2 and contentHeight is 360.
				float f = viewWidth / (bitmapWidth * 1.0f);
				contentHeight = (int) (bitmapHeight * f);
			}
		}
		invalidate();
	}

	public final void showPlaceholder() {
		placeholderMode = true;

		viewWidth = getWidth();
		if (viewWidth == 0) {
			viewWidth = ToastUtil.getScreenWidth(context, true);
		}
		contentHeight = viewWidth / 3;

		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewWidth = getWidth();
		if (viewWidth == 0) {
			viewWidth = ToastUtil.getScreenWidth(context, true);
		}
		if (bitmap != null) {
			placeholderMode = false;
			matrix.reset();
			float scaleRate = 0;
			float heightRate = 0;
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// Flat case: a 600x90 bitmap with a width of 720 gives contentHeight 120 and scale
			// 1.2. The image is then 108 pixels high, so it is moved down by 6 to sit centred.
			if (bitmapHeight < bitmapWidth / 6) {
				contentHeight = viewWidth / 6;
				// 当原图高度过小时，竖直居中显示
				scaleRate = viewWidth / (bitmapWidth * 1.0f);
				matrix.postScale(scaleRate, scaleRate);
				heightRate = (contentHeight - (bitmapHeight * scaleRate)) / 2;
				matrix.postTranslate(0, heightRate);
			} else if (bitmapHeight > bitmapWidth * 2 / 3) {
				contentHeight = viewWidth * 2 / 3;
				// 当原图高度过大时，水平居中显示
				scaleRate = (viewWidth * 2) / (bitmapHeight * 3.0f);
				// Tall case: a 300x600 bitmap with a width of 720 gives contentHeight 480 and
				// scale 0.8. The image is then 240 pixels wide, so it is shifted right by 240 to
				// sit centred.
				matrix.postScale(scaleRate, scaleRate);
				heightRate = (viewWidth - bitmapWidth * scaleRate) / 2;
				matrix.postTranslate(heightRate, 0);
			} else {
				// 图片缩放显示，填满宽度
				scaleRate = viewWidth / (bitmapWidth * 1.0f);
				matrix.postScale(scaleRate, scaleRate);
				contentHeight = (int) (bitmapHeight * scaleRate);
			}
			// The overlay covers only the content height, and the bitmap is drawn over it through
			// the matrix.
			canvas.drawRect(0, 0, viewWidth, contentHeight, overlayPaint);
			canvas.drawBitmap(bitmap, matrix, null);
			return;
		}

		if (placeholderMode) {
			contentHeight = viewWidth / 3;
			canvas.drawRect(0, 0, viewWidth, contentHeight, placeholderPaint);
		}

		Logger.e("ZnImageView", "sourceBitmap is null");
	}

	public final int getContentHeight() {
		return contentHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (placeholderMode) {
			return true;
		}
		// Adds the scroll offset so the limit applies in content coordinates. In placeholder mode,
		// the check above has already swallowed every touch.
		if (event.getY() + getScrollY() > contentHeight) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
