package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small working replacement for ViewPagerIndicator's CirclePageIndicator (not served anywhere
 * reachable): one circle per page of a ViewPager, the current page's circle filled. It takes the
 * pager's page-change listener and passes the events on to the one given with
 * setOnPageChangeListener. Tapping a circle shows its page.
 * Setters: setPageColor(int) page colour, setFillColor(int) current page's colour,
 * setStrokeColor(int) outline colour, setRadius(float) circle radius, c(float) current page's circle
 * radius, a(float) distance between circle centres, d(int) space above and below the circles,
 * setCentered(boolean) centres the circles. c(float), a(float) and d(int) keep their obfuscated
 * names: the real CirclePageIndicator has no such setters.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int currentPage;
	private float radius;
	private float currentRadius;
	private float spacing;
	private int verticalSpace;
	private boolean centered;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		radius = 3 * density;
		currentRadius = radius;
		spacing = 3 * radius;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(0x00000000);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(0xFFDDDDDD);
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager == pager) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = pager;
		// Unlike ViewPagerIndicator's CirclePageIndicator, which throws IllegalStateException for
		// a pager without an adapter, this accepts one and draws no circles until it has pages.
		viewPager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/** Page colour. */
	public void setPageColor(int color) {
		pagePaint.setColor(color);
		invalidate();
	}

	/** Current page's colour. */
	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	/** Outline colour. */
	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	/** Space above and below the circles, in pixels. */
	public void d(int space) {
		verticalSpace = space;
		requestLayout();
		invalidate();
	}

	/** Distance between circle centres, in pixels. */
	public void a(float distance) {
		spacing = distance;
		requestLayout();
		invalidate();
	}

	/** Circle radius, in pixels. */
	public void setRadius(float r) {
		radius = r;
		requestLayout();
		invalidate();
	}

	/** Current page's circle radius, in pixels. */
	public void c(float r) {
		currentRadius = r;
		requestLayout();
		invalidate();
	}

	/** Centres the circles. */
	public void setCentered(boolean centered) {
		this.centered = centered;
		invalidate();
	}

	private int pageCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	private float maxRadius() {
		return Math.max(radius, currentRadius);
	}

	/** The x of the first circle's centre. */
	private float firstCentreX(int count) {
		float rowWidth = (count - 1) * spacing;
		if (centered) {
			int inner = getWidth() - getPaddingLeft() - getPaddingRight();
			return getPaddingLeft() + inner / 2f - rowWidth / 2f;
		}
		return getPaddingLeft() + maxRadius();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		int wantedWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + 2 * maxRadius()
				+ Math.max(0, count - 1) * spacing);
		int wantedHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * maxRadius()
				+ 2 * verticalSpace);
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		float cy = getPaddingTop() + verticalSpace + maxRadius();
		float x = firstCentreX(count);
		for (int i = 0; i < count; i++, x += spacing) {
			boolean current = i == currentPage;
			float r = current ? currentRadius : radius;
			canvas.drawCircle(x, cy, r, current ? fillPaint : pagePaint);
			canvas.drawCircle(x, cy, r, strokePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = pageCount();
		if (count == 0) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float first = firstCentreX(count);
			// ViewPagerIndicator moves one page when the left or right part of the view is tapped
			// and lets a drag move the pager. This jumps straight to the tapped circle and ignores
			// drags.
			int page = Math.round((event.getX() - first) / spacing);
			if (page >= 0 && page < count && Math.abs(event.getX() - (first + page * spacing)) <= spacing / 2) {
				viewPager.setCurrentItem(page);
			}
		}
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
