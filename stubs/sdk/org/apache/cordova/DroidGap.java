package org.apache.cordova;

import android.app.Activity;

/**
 * Stand-in for Cordova's DroidGap host activity (Cordova is not here): no plugins, no splash;
 * properties are ignored and loadUrl just shows the page in appView.
 */
public class DroidGap extends Activity {
	protected CordovaWebView appView;

	public void setIntegerProperty(String name, int value) {
	}

	public void loadUrl(String url) {
		// Without appView nothing loads here; Cordova's loadUrl creates the web view first.
		if (appView != null) {
			appView.loadUrl(url);
		}
	}
}
