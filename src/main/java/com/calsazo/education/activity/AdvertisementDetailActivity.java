/*
 * Shows a web page with a title in a BridgeWebView. start() packs the page address under
 * "image_url" and the title under "title". onCreate reads both, loads that address into the web
 * view and puts the title in the inherited title view. Pressing back or the left title button
 * empties the content layout, destroys the web view and finishes the activity. Swipe-back is
 * turned off for this screen.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class AdvertisementDetailActivity extends BaseFragmentActivity {
	private final String TAG = "JsBridgeActivity";
	private final int maxCount = 10;
	private String faqUrl = "http://www.studyapp.example/app/v_3.2_faq.html";
	private String title, imageUrl;

	private BridgeWebView webView;
	
	private LinearLayout contentLayout;
	
	public static void start(Activity activity, String imageUrl, String title) {
		Intent intent = new Intent(activity, AdvertisementDetailActivity.class);
		intent.putExtra("image_url", imageUrl);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before the layout is set. A missing "image_url" gives null, which is
		// then passed to loadUrl.
		imageUrl = getIntent().getStringExtra("image_url");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_js_bridge);
		webView = (BridgeWebView) findViewById(R.id.bridge_webview_special_detail);
		contentLayout = (LinearLayout) findViewById(R.id.group_content);
		swipeBackLayout.setSwipeEnabled(false);
		webView.loadUrl(imageUrl);
		mTitleTv.setText(title);
	}

	@Override
	public void onLeftClicked() {
		// onBackPressed repeats these three steps instead of calling super, so both exits tear
		// down the web view before finishing.
		contentLayout.removeAllViews();
		webView.destroy();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		contentLayout.removeAllViews();
		webView.destroy();
		finish();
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
