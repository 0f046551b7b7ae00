package com.calsazo.education;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shows one web page: "url" is the page (a bundled asset or a web address), "title" the title.
 */
public class WebUtilsActivity extends WebPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps the default title.
        if (!TextUtils.isEmpty(title)) {
            setTitleStr(title);
        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // The URL is loaded as given. Unlike loadScriptPage, this sets no session cookie and
            // does not turn on JavaScript.
            webView.loadUrl(url);
        }
    }
}
