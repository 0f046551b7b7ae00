/*
 * Three-tab pager header where tab clicks and swipes keep the pager page, the visible underline
 * and a per-tab enabled flag in step. The constructor inflates tab_learn_circle into rootView,
 * which is not added to this layout, so callers place getContentView() themselves. Tab clicks go
 * through selectPage. Swipes reach the inner PageChangeListener, which records currentIndex, moves
 * the underline and forwards to the caller's listener. The enabled flags are indexed by
 * currentIndex, so they follow the page the pager reported last.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

@SuppressWarnings("deprecation")
public class TabPageViewLearnCircle extends RelativeLayout implements
		View.OnClickListener {
	/** 3个Tab的分割线 */
	private View[] tabLines;
	/** 3个Tab的文字 */
	private TextView[] tabTexts;
	public ViewPager pager;
	private ViewPager.OnPageChangeListener pageListener;
	private PagerAdapter adapter;
	private View rootView;
	private LinearLayout tabLayout;
	private boolean[] tabEnabled;
	/**
	 * Private; only the public constructor uses it, before building the views.
	 */
	private TabPageViewLearnCircle(Context context) {
		super(context);
	}

	public TabPageViewLearnCircle(final Context context, String[] tabs,
                                  PagerAdapter adapter, ViewPager.OnPageChangeListener... listeners) {
		this(context);
		rootView = View.inflate(context, R.layout.tab_learn_circle, null);
		rootView.findViewById(R.id.action_bar).setVisibility(View.GONE);
		tabLayout = (LinearLayout) rootView.findViewById(R.id.tab_layout);
		tabLines = new View[3];
		this.tabEnabled = new boolean[3];
		for (int i = 0; i < 3; i++) {
			tabEnabled[i] = true;
		}

		RelativeLayout tabRL3 = (RelativeLayout) rootView.findViewById(R.id.tab_three);

		tabLines[0] = rootView.findViewById(R.id.dynamic_line);
		tabLines[1] = rootView.findViewById(R.id.teacher_line);
		tabLines[2] = rootView.findViewById(R.id.student_line);

		tabTexts = new TextView[3];
		tabTexts[0] = (TextView) rootView.findViewById(R.id.dynamic);
		tabTexts[1] = (TextView) rootView.findViewById(R.id.teacher);
		tabTexts[2] = (TextView) rootView.findViewById(R.id.student);


		// Fewer than three titles hide the third tab, and only tabs that received a title get a
		// click listener.
		if (tabs.length < 3) {
			tabRL3.setVisibility(View.GONE);
		}

		for (int i = 0; i < tabs.length; i++) {
			tabTexts[i].setText(tabs[i]);
			tabTexts[i].setOnClickListener(this);
		}

		this.adapter = adapter;
		pager = (ViewPager) rootView.findViewById(R.id.vPager_learn_circle);
		pager.setAdapter(this.adapter);
		pager.setOnPageChangeListener(new PageChangeListener());
		// A limit of 3 keeps every page of a three-page adapter alive while another page is shown.
		pager.setOffscreenPageLimit(3);
		// Only the first of the optional listeners is kept.
		if (listeners.length > 0) {
			pageListener = listeners[0];
		}
	}

	public final View getContentView() {
		return rootView;
	}

	/**
	 * Indices that are not below the adapter count are ignored. The caller's listener is told
	 * directly. setCurrentItem then also reaches PageChangeListener when the page actually
	 * changes, which forwards the same index again.
	 */
	public final void selectPage(final int index) {
		if (adapter != null && adapter.getCount() > index) {
			if (pageListener != null) {
				pageListener.onPageSelected(index);
			}

			pager.setCurrentItem(index);
			showTabLine(index);
		}
	}

	public final void setCurrentItem(int index) {
		selectPage(index);
	}

	public final void showTabLine(int index) {
		for (int i = 0; i < 3; i++) {
			if (index == i) {
				tabLines[i].setVisibility(View.VISIBLE);
			} else {
				tabLines[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Maps the three tab text ids to pages 0, 1 and 2.
		int index = -1;
		switch (v.getId()) {
		case R.id.dynamic:
			index = 0;
			break;
		case R.id.teacher:
			index = 1;
			break;
		case R.id.student:
			index = 2;
			break;
		}
		selectPage(index);
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			showTabLine(currentIndex);

			if (pageListener != null) {
				pageListener.onPageSelected(position);
			}
		}
	}
	/**
	 * Starts at 0 and changes only when the pager reports a selected page.
	 */
	int currentIndex = 0;

	public final boolean isCurrentEnabled() {
		return tabEnabled[currentIndex];
	}

	public final void setCurrentEnabled(boolean e) {
		tabEnabled[currentIndex] = e;
	}

	/**
	 * Records for the current tab whether the drag layout around the pager may take touches.
	 */
	public final void setTouchMode(boolean touchMode) {
		setCurrentEnabled(touchMode);
	}
}
