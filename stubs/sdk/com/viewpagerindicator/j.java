package com.viewpagerindicator;

import android.view.View;

/** Part of ViewPagerIndicator (not served anywhere reachable), obfuscated name: scrolls TabPageIndicator2 so the selected tab sits in the middle, then clears the pending selector. */
final class j implements Runnable {
	private final TabPageIndicator2 indicator;
	private final View tab;

	j(TabPageIndicator2 indicator, View tab) {
		this.indicator = indicator;
		this.tab = tab;
	}

	@Override
	public void run() {
		int scrollTo = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
		indicator.smoothScrollTo(scrollTo, 0);
		TabPageIndicator2.access$2400(indicator);
	}
}
