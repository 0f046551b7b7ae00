package com.calsazo.education;

import android.os.Bundle;
import android.webkit.WebView;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * The points store (a page of the server). While it is open, pushes about gifts and points
 * (HomeActivity) reload it.
 */
public class StoreActivity extends BaseFragmentActivity {
    static final String STORE_URL = "http://webapi.edu-service.example/html/store.html";

    private static StoreActivity instance;
    private WebView webView;

    public static StoreActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.web_utils);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(STORE_URL);
    }

    @Override
    public int titleRes() {
        return R.string.setting_store;
    }

    /**
     * Reloads the store; type tells why (1 a gift was received, 2 another push), the page is the
     * same either way.
     */
    public final void refresh(int type) {
        onRefresh();
    }

    public final void onRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        instance = null;
        if (webView != null) {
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
