/*
 * On each page change of the banner pager, passes the new index to the banner adapter and marks
 * the dot at that index as selected while every other dot is cleared.
 */
package com.calsazo.education;

import android.support.v4.view.ViewPager;

import mobi.icef1timu511.souti.R;

final class PagerSelectListener implements ViewPager.OnPageChangeListener {
	final EnterActivity activity;
	
	PagerSelectListener(EnterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int position) {
		
	}
	
	@Override
	public final void onPageScrolled(int position, float v, int i2) {
	
	}
	
	/**
	 * Position must be a valid index into circleImages.
	 */
	@Override
	public final void onPageSelected(int position) {
		// 换取模板图片
		activity.bannerAdapter.setCurrentIndex(position);
		// 改版索引图片
		for (int i = 0; i < activity.circleImages.length; i++) {
			// 当前
			activity.circleImages[position].setBackgroundResource(R.drawable.dot_selected);
			// 其他
			if (position != i) {
				activity.circleImages[i].setBackgroundResource(R.drawable.dot_none);
			}
		}
	}
}
