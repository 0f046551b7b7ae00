package github.chenupt.dragtoplayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Small working replacement for the DragTopLayout library (not served anywhere reachable): a
 * layout with a top view and, below it, a content view that can be dragged up over the top view
 * (collapse) and down again (expand). Dragging starts only in touch mode (the content's own list
 * reports, through setTouchMode, that it is scrolled to its top). Pulling further down
 * than expanded and letting go asks the listener to refresh.
 * The children are found by the ids named drag_top_view / drag_content_view, else the first child
 * is the top view and the second the content.
 */
public class DragTopLayout extends FrameLayout {

	public enum PanelState {
		COLLAPSED, EXPANDED, SLIDING
	}

	public interface PanelListener {
		void onPanelStateChanged(PanelState panelState);

		/** ratio: 1 when expanded, 0 when collapsed. */
		void onSliding(float ratio);

		void onRefresh();
	}

	private View topView;
	private View contentView;
	private PanelListener panelListener;
	private PanelState state = PanelState.EXPANDED;
	private boolean touchMode = true;
	private final int touchSlop;
	private final int refreshDistance;
	/** The content's top; -1 until first laid out. */
	private int contentTop = -1;
	private int topHeight;
	private boolean dragging;
	private float downX;
	private float downY;
	private int startTop;
	private ValueAnimator settleAnimator;

	public DragTopLayout(Context context) {
		this(context, null);
	}

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
	}

	public DragTopLayout listener(PanelListener listener) {
		panelListener = listener;
		return this;
	}

	/** Whether a drag on the content may move the panel (true when the content is scrolled to its top). */
	public DragTopLayout setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
		return this;
	}

	private View childById(String name) {
		int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
		return id == 0 ? null : findViewById(id);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View top = childById("drag_top_view");
		View content = childById("drag_content_view");
		if (top != null && top.getParent() != this) {
			top = null;
		}
		if (content != null && content.getParent() != this) {
			content = null;
		}
		for (int i = 0; i < getChildCount() && (top == null || content == null); i++) {
			View child = getChildAt(i);
			if (child == top || child == content) {
				continue;
			}
			if (top == null) {
				top = child;
			} else {
				content = child;
			}
		}
		topView = top;
		contentView = content;
		if (contentView != null) {
			bringChildToFront(contentView); // the content slides over the top view
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (topView == null || contentView == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
		topView.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		topHeight = topView.getMeasuredHeight();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			contentView.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = topHeight + contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		// Collapsed, the content fills the whole layout.
		int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
		contentView.measure(childWidth, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (topView == null || contentView == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		if (!dragging && (settleAnimator == null || !settleAnimator.isRunning())) {
			contentTop = state == PanelState.COLLAPSED ? 0 : topHeight;
		}
		int x = getPaddingLeft();
		int y = getPaddingTop();
		topView.layout(x, y, x + topView.getMeasuredWidth(), y + topHeight);
		contentView.layout(x, y + contentTop, x + contentView.getMeasuredWidth(),
				y + contentTop + contentView.getMeasuredHeight());
	}

	private void setContentTop(int newTop) {
		contentTop = newTop;
		contentView.layout(contentView.getLeft(), getPaddingTop() + newTop, contentView.getRight(),
				getPaddingTop() + newTop + contentView.getMeasuredHeight());
		if (panelListener != null) {
			panelListener.onSliding(topHeight == 0 ? 0f : Math.min(1f, newTop / (float) topHeight));
		}
	}

	private void setState(PanelState newState) {
		if (state != newState) {
			state = newState;
			if (panelListener != null) {
				panelListener.onPanelStateChanged(newState);
			}
		}
	}

	private boolean tryStartDrag(float x, float y) {
		float dy = y - downY;
		if (!touchMode || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(x - downX)) {
			return false;
		}
		if (dy < 0 && contentTop <= 0) {
			return false; // already collapsed: the content scrolls itself
		}
		dragging = true;
		downY = y;
		startTop = contentTop;
		setState(PanelState.SLIDING);
		return true;
	}

	private void follow(float y) {
		int target = startTop + Math.round(y - downY);
		if (target > topHeight) {
			target = topHeight + (target - topHeight) / 2; // pulling past expanded meets resistance
		}
		setContentTop(Math.max(0, Math.min(target, topHeight + refreshDistance)));
	}

	private void release() {
		dragging = false;
		if (contentTop >= topHeight + refreshDistance && panelListener != null) {
			panelListener.onRefresh();
		}
		final boolean expand = contentTop > topHeight / 2;
		settleAnimator = ValueAnimator.ofInt(contentTop, expand ? topHeight : 0);
		settleAnimator.setDuration(200);
		settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setContentTop((Integer) animation.getAnimatedValue());
			}
		});
		settleAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setState(expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
			}
		});
		settleAnimator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (topView == null || contentView == null) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (settleAnimator != null && settleAnimator.isRunning()) {
					settleAnimator.end();
				}
				downX = event.getX();
				downY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging) {
					tryStartDrag(event.getX(), event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					release();
				}
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (topView == null || contentView == null) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				return touchMode;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					follow(event.getY());
				} else {
					tryStartDrag(event.getX(), event.getY());
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					release();
					return true;
				}
				return false;
			default:
				return false;
		}
	}
}
