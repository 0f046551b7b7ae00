package com.calsazo.education;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of an activity page inside the page's web view.
 */
final class OpsDetailWebViewClient extends WebViewClient {
    final OpsDetailActivity activity;

    OpsDetailWebViewClient(OpsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Loading the URL here and returning true keeps the link in this web view. Returning true also
     * stops the view from loading the same URL a second time.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
