/*
 * Shows the FAQ page in a bridge-enabled WebView. The fixed FAQ address is passed through
 * ActivityHelper.resolveUrl and the returned URL is loaded; the screen keeps no other state.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class FAQActivity extends BaseFragmentActivity {

    private final String tag = "JsBridgeActivity";
    private BridgeWebView bridgeWebView;

    private String faqUrl = "http://www.edu-app.example/app/v_3.2_faq.html";

    private String currentUrl;

    @Override
    public String title() {
        return "FAQ";
    }

    private Context context;

    /**
     * The context must be an Activity, because it is cast before starting the screen.
     */
    public static void start(Context context) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, FAQActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_js_bridge);
        bridgeWebView = (BridgeWebView) findViewById(R.id.bridge_webview_special_detail);

        currentUrl = faqUrl;

        // The WebView opens the URL returned by resolveUrl, not the raw faqUrl.
        bridgeWebView.loadUrl(com.calsazo.net.ActivityHelper.resolveUrl(this, currentUrl));
    }

    @Override
    protected void onDestroy() {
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
