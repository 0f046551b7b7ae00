package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/** Part of a small working replacement for the pull-to-refresh library: pull-to-refresh around a ListView. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The inner list takes the layout's list attributes (divider, selector ...) and the id
	 * android.R.id.list. Like the library's list extras, it holds a loading header that cannot be
	 * clicked, so the adapter's rows start at list position 1 (the item click listeners count on it).
	 */
	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		// as the library: the pull-down loading row is the list's first (unselectable) header, so item positions start at 1
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}
}
