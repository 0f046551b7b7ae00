/*
 * Shows an activity page in a WebView. The title and URL come from the title and imageUrl intent
 * extras, JavaScript and built-in zoom are turned on, and page events go to
 * OpsDetailWebViewClient. Nothing loads when imageUrl is null or empty.
 */
package com.calsazo.education;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 活动对应的webView
 */
public class OpsDetailActivity extends BaseFragmentActivity {
    private WebView webView;
    private LinearLayout container;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ops_detail);
        container = (LinearLayout) findViewById(R.id.ll_ops_detail);
        webView = (WebView) findViewById(R.id.webView_ops);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);// 触控放大，缩小功能，
        webView.getSettings().setJavaScriptEnabled(true);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        String title = getIntent().getStringExtra("title");
        // mTitleTv comes from the base class; a missing title extra leaves the title empty.
        mTitleTv.setText(title);
        webView.setWebViewClient(new OpsDetailWebViewClient(this));


        if (!TextUtils.isEmpty(imageUrl)) {
            webView.loadUrl(imageUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The container is emptied before the WebView is destroyed. Any Throwable is reported to
        // analytics instead of thrown, so super.onDestroy still runs.
        try {
            if (container != null) {
                container.removeAllViews();
            }
            if (webView != null) {
                webView.destroy();
            }
        } catch (Throwable e) {
            MobclickAgent.reportError(this, "ops detail destroy error");
        }
        super.onDestroy();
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
