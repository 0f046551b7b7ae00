package com.calsazo.education;

import android.os.Bundle;
import android.webkit.WebView;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * The user's study scores (a page of the server). While it is open, a gift push (HomeActivity,
 * 1040) reloads it.
 */
public class StudyScoresActivity extends BaseFragmentActivity {
    static final String SCORES_URL = "http://webapi.edu-service.example/html/studyScores.html";

    static StudyScoresActivity instance;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.web_utils);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(SCORES_URL);
    }

    @Override
    public int titleRes() {
        return R.string.study_scores;
    }

    public final void refreshScores() {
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
