/*
 * Base screen holding one WebView from the web_utils layout, which subclasses load pages into. The
 * activity reports resume and pause to Umeng analytics and destroys the WebView when the activity
 * is destroyed.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.net.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 显示一个网页的页面（web_utils 布局）：关闭时销毁 WebView，友盟统计页面时长。
 */
public abstract class WebPageActivity extends BaseFragmentActivity {

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_utils);
        webView = (WebView) findViewById(R.id.webview);
    }

    /** 打开 JavaScript 并加载 url（指向设置的服务器；网页凭登录后保存的会话 cookie 认出用户） */
    final void loadScriptPage(String url) {
        String page = ActivityHelper.resolveUrl(this, url);
        // The cookie is set for the resolved URL before loading, so the first request already
        // carries the stored session.
        CookieManager.getInstance().setCookie(page, PreferenceStore.getCookieTag(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(page);
    }

    /** 重新加载当前网页 */
    final void reloadPage() {
        // webView is null until onCreate has found it, so reload and destroy both check it first.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before the superclass teardown runs.
            webView.destroy();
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
