/*
 * Displays the user agreement page in a WebView, loading an address that is first passed through
 * ActivityHelper.resolveUrl.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.webkit.WebView;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class UserClaimActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, as on the nickname screen, so it exists when
		// the base onCreate runs.
		setContentView(R.layout.user_claim);
		super.onCreate(savedInstanceState);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(com.calsazo.net.ActivityHelper.resolveUrl(this, "http://www.studyapp.example/html/protocol-com.html"));
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public int titleRes() {
		return R.string.userclaim;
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
