package com.calsazo.education;

import android.os.Bundle;

import mobi.icef1timu511.souti.R;

/**
 * The points store (a page of the server). While it is open, pushes about gifts and points
 * (HomeActivity) reload it.
 */
public class StoreActivity extends WebPageActivity {
    static final String STORE_URL = "http://webapi.edu-service.example/html/store.html";

    /**
     * This holds the open store for pushes. It is null whenever no store screen exists.
     */
    private static StoreActivity instance;

    public static StoreActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is set before loading so that a push can reach the page at once.
        instance = this;
        loadScriptPage(STORE_URL);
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
        // The type does not change what is reloaded.
        onRefresh();
    }

    public final void onRefresh() {
        reloadPage();
    }

    @Override
    protected void onDestroy() {
        // The instance is cleared before super so that pushes stop reaching a destroyed screen.
        instance = null;
        super.onDestroy();
    }
}
