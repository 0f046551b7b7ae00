package com.calsazo.education.fragment;

import com.calsazo.education.util.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The page's answer to pageDataReady: the page has its data, so the scroll position may be
 * followed from now on.
 */
final class PageDataReadyCallback implements CallBackFunction {

	final PageDataReadyTask task;

	PageDataReadyCallback(PageDataReadyTask parent) {
		task = parent;
	}

	@Override
	public final void onCallBack(String data) {
		// This flag is set only here, once the page has acknowledged its data.
		task.fragment.scrollReady = true;
		// With "" + data, a null reply is logged as "null" instead of throwing.
		Logger.d("pageDataReady", "" + data);
	}
}
