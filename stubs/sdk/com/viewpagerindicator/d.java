package com.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/** Part of ViewPagerIndicator (not served anywhere reachable), obfuscated name: the strip holding TabPageIndicator2's tabs, side by side. */
class d extends LinearLayout {
	d(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}
}
