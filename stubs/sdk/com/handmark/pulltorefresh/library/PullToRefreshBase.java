package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Small working replacement for the pull-to-refresh library (not served anywhere reachable):
 * a vertical layout wrapping the refreshable view, with a header and a footer. Pulling the view
 * down at its start (or up at its end, if the mode allows) past a threshold and letting go starts
 * a refresh: the header (footer) stays shown and the refresh listener is told, until
 * onRefreshComplete(). One refresh listener at a time: setting one replaces the others.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/** Told on a refresh from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told which end was pulled. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told when the list has been scrolled to its last item. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** Sets texts on the header and footer together. */
	public static final class LoadingLayoutProxy {
		private final LoadingLayout header;
		private final LoadingLayout footer;

		LoadingLayoutProxy(LoadingLayout header, LoadingLayout footer) {
			this.header = header;
			this.footer = footer;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			header.setLastUpdatedLabel(label);
			footer.setLastUpdatedLabel(label);
		}
	}

	private static final float FRICTION = 2.0f;
	private static final int NONE = 0;
	private static final int FROM_START = 1;
	private static final int FROM_END = 2;

	private final T refreshableView;
	private final FrameLayout refreshableWrapper;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final LoadingLayoutProxy loadingLayoutProxy;
	private final int touchSlop;
	private final int threshold;

	private boolean allowStart = true;
	private boolean allowEnd = false;
	private OnRefreshListener<T> refreshListener;
	private OnRefreshListener2<T> refreshListener2;
	private com.handmark.pulltorefresh.library.OnRefreshListener2 startEndListener;

	private boolean refreshing;
	private boolean dragging;
	private int pullFrom = NONE;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = Math.round(56 * density);

		refreshableView = createRefreshableView(context, attrs);
		refreshableWrapper = new FrameLayout(context);
		refreshableWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		header = new LoadingLayout(context, true);
		footer = new LoadingLayout(context, false);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		loadingLayoutProxy = new LoadingLayoutProxy(header, footer);
	}

	/** Makes the wrapped view (called once, from the constructor). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view shows its start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the wrapped view shows its end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	/** The frame holding the wrapped view (and an empty view, if any). */
	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableWrapper;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	// ----- mode -----

	private void setEnds(boolean start, boolean end) {
		allowStart = start;
		allowEnd = end;
		if (!refreshing) {
			reset();
		}
	}

	public final void setMode(Mode mode) {
		setEnds(mode == Mode.PULL_FROM_START || mode == Mode.BOTH, mode == Mode.PULL_FROM_END || mode == Mode.BOTH);
	}

	// ----- listeners -----

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
		refreshListener2 = null;
		startEndListener = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = null;
		refreshListener2 = listener;
		startEndListener = null;
	}

	public final void setOnRefreshListener(com.handmark.pulltorefresh.library.OnRefreshListener2 listener) {
		refreshListener = null;
		refreshListener2 = null;
		startEndListener = listener;
	}

	// ----- refreshing -----

	/** Ends the refresh under way: hides the header and footer. */
	public final void onRefreshComplete() {
		refreshing = false;
		reset();
	}

	private void reset() {
		header.hide();
		footer.hide();
		pullFrom = NONE;
		dragging = false;
	}

	private void startRefresh(int from) {
		refreshing = true;
		pullFrom = from;
		(from == FROM_START ? header : footer).show(threshold, LoadingLayout.REFRESHING);
		boolean fromStart = from == FROM_START;
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		} else if (refreshListener2 != null) {
			if (fromStart) {
				refreshListener2.onPullDownToRefresh(this);
			} else {
				refreshListener2.onPullUpToRefresh(this);
			}
		} else if (startEndListener != null) {
			if (fromStart) {
				startEndListener.onRefresh();
			} else {
				startEndListener.onLoadMore();
			}
		}
	}

	// ----- touch -----

	private boolean pullEnabled() {
		return (allowStart || allowEnd) && !refreshing;
	}

	/** Starts a pull if the finger moved far enough towards an end that is shown and allowed. */
	private boolean tryStartDrag(float y) {
		float dy = y - downY;
		if (Math.abs(dy) <= touchSlop) {
			return false;
		}
		if (dy > 0 && allowStart && isReadyForPullStart()) {
			pullFrom = FROM_START;
		} else if (dy < 0 && allowEnd && isReadyForPullEnd()) {
			pullFrom = FROM_END;
		} else {
			return false;
		}
		dragging = true;
		downY = y;
		return true;
	}

	private void followPull(float y) {
		float dy = pullFrom == FROM_START ? y - downY : downY - y;
		int distance = Math.round(Math.max(0f, dy) / FRICTION);
		(pullFrom == FROM_START ? header : footer).show(distance,
				distance >= threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
	}

	private void endPull() {
		dragging = false;
		LoadingLayout layout = pullFrom == FROM_START ? header : footer;
		if (pullFrom != NONE && layout.shownHeight() >= threshold) {
			startRefresh(pullFrom);
		} else {
			reset();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging) {
					tryStartDrag(event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			default:
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if ((allowStart && isReadyForPullStart()) || (allowEnd && isReadyForPullEnd())) {
					downY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					followPull(event.getY());
				} else {
					tryStartDrag(event.getY());
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					endPull();
					return true;
				}
				return false;
			default:
				return false;
		}
	}
}
