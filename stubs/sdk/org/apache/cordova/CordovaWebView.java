package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Stand-in for Cordova's web view (the Cordova host is not here): a plain WebView. */
public class CordovaWebView extends WebView {
	public CordovaWebView(Context context) {
		super(context);
	}

	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
