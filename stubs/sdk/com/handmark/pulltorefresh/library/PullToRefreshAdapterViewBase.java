package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Part of a small working replacement for the pull-to-refresh library: pull-to-refresh around a
 * list. Adds the adapter, item click, scroll, empty view and last-item-visible hooks.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
	private AbsListView.OnScrollListener scrollListener;
	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener;
	private boolean lastItemVisible;
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemListener != null) {
					lastItemListener.onLastItemVisible();
				}
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	public final void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** Told of the list's scrolling. */
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	/** Shows the view in place of the list while the list's adapter is empty. */
	public final void setEmptyView(View newEmptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (emptyView != null) {
			wrapper.removeView(emptyView);
		}
		if (newEmptyView != null) {
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		getRefreshableView().setEmptyView(newEmptyView);
		emptyView = newEmptyView;
	}

	private boolean isEmpty() {
		Adapter adapter = getRefreshableView().getAdapter();
		return adapter == null || adapter.isEmpty();
	}

	@Override
	protected boolean isReadyForPullStart() {
		if (isEmpty()) {
			return true;
		}
		T list = getRefreshableView();
		if (list.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = list.getChildAt(0);
		return first == null || first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		if (isEmpty()) {
			return true;
		}
		T list = getRefreshableView();
		int lastVisible = list.getLastVisiblePosition();
		if (lastVisible < list.getCount() - 1) {
			return false;
		}
		View last = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
		return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
