package com.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/** Part of ViewPagerIndicator (not served anywhere reachable): the strip holding TabPageIndicator2's tabs, side by side. */
class IcsLinearLayout extends LinearLayout {
	IcsLinearLayout(Context context) {
		super(context);
		// Draws no dividers between tabs, unlike ViewPagerIndicator's own, which draws them.
		setOrientation(HORIZONTAL);
	}
}
