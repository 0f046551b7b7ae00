/*
 * Cordova DroidGap activity that loads the page given in the "url" extra under a fixed "帖子详情"
 * title and offers a back button. The load timeout and splash drawable are set before the layout
 * and URL are applied. A static field points at the live instance from onCreate until onDestroy.
 * Analytics sessions start and stop with resume and pause.
 */
package com.calsazo.education.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.DroidGap;

public class AnswerEarnScoreWebViewActivity extends DroidGap implements
        DialogInterface.OnDismissListener {
	private ImageButton backButton;
	private String url; // 详情活动url
	private String content;
	private static AnswerEarnScoreWebViewActivity instance = null;
	public String extraTitle = null;
	public String extraContent = null;
	private TextView titleTv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The timeout value is in milliseconds, so 30000 allows 30 seconds for the page to load.
		super.setIntegerProperty("loadUrlTimeoutValue", 30000);
		super.setIntegerProperty("splashscreen", R.drawable.detail_bg);

		setContentView(R.layout.title_webview);
		instance = this;
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		content = intent.getStringExtra("content");
		backButton = (ImageButton) findViewById(R.id.nav_left_btn_web);
		titleTv = (TextView) findViewById(R.id.nav_title_tv);
		// The inherited appView field is pointed at the layout's CordovaWebView, so the later
		// loadUrl renders into this view.
		appView = (CordovaWebView) findViewById(R.id.webview);
		
		titleTv.setText("帖子详情");
		backButton.setOnClickListener(new BackClickListener(this));

		Window win = getWindow();

		// Clearing FLAG_FULLSCREEN keeps the status bar visible above the page.
		win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		loadUrl(url);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// The static reference is cleared before teardown, so it never outlives this activity.
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
