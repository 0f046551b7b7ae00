/*
 * Two-tab header over a ViewPager whose right page is created lazily. Clicking the left or right
 * button moves the pager and calls updateTabs, which swaps the underline and the text colours. The
 * first switch to the right also asks fragmentCreator for the right fragment, adds it to the
 * adapter's list and notifies the adapter.
 */
package com.calsazo.education.widget;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calsazo.education.adapter.TabFragmentAdapter2;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * Tab页面视图。
 */
@SuppressWarnings("deprecation")
public class TabPageViewRadius extends RelativeLayout implements View.OnClickListener {

	private Button leftButton;
	private Button rightButton;
	private View leftLine;
	private View rightLine;

	public ViewPager pager;
	private ArrayList<Fragment> fragments;
	private TabFragmentAdapter2 fragmentAdapter;
	protected FragmentCreator fragmentCreator;
	private Fragment rightFragment;

	protected TabPageViewRadius() {
		super(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left: {
			pager.setCurrentItem(0);
			updateTabs(true);
			break;
		}
		case R.id.btn_right: {
			pager.setCurrentItem(1);
			updateTabs(false);
			break;
		}
		}
	}

	/**
	 * The active tab's text is black and the other tab's is G1. With no fragmentCreator, the right
	 * page is never added.
	 */
	private void updateTabs(final boolean left) {
		if (left) {
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.INVISIBLE);
			leftButton.setTextColor(getResources().getColor(R.color.black));
			rightButton.setTextColor(getResources().getColor(R.color.G1));
		} else {
			// 右侧页面在第一次切换时才创建
			if (rightFragment == null && fragmentCreator != null) {
				rightFragment = fragmentCreator.createFragment(false);
				fragments.add(rightFragment);
				fragmentAdapter.notifyDataSetChanged();
				// Repeated because the setCurrentItem(1) call in onClick ran while the adapter
				// still held only the left page.
				pager.setCurrentItem(1);
			}
			leftLine.setVisibility(View.INVISIBLE);
			rightLine.setVisibility(View.VISIBLE);
			leftButton.setTextColor(getResources().getColor(R.color.G1));
			rightButton.setTextColor(getResources().getColor(R.color.black));
		}
	}
}
