/*
 * Shows the feature-introduction page in a WebView, with its title taken from titleRes(). onResume
 * and onPause report the visible period to the analytics agent.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.webkit.WebView;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class FeaturesActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.features);
		WebView web = (WebView) findViewById(R.id.webview);
		// Loads a remote page (on the server setting), so the screen needs network access to show anything.
		web.loadUrl(com.calsazo.net.ActivityHelper.resolveUrl(this, "http://www.study-app.example/app/v_3.2.html"));
	}

	@Override
	public int titleRes() {
		// Gives the base activity the string resource to use as the screen title.
		return R.string.function_introduce;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
