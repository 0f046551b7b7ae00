/*
 * Hosts one payment page in a fragment container, set up entirely from intent extras: a title
 * resource, a page source, whether the back button shows, and two right-button images. The page
 * source goes to ActivityLauncher, which picks the fragment. A static reference to the live
 * instance lasts from creation to destruction.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.RequestCallback;
import com.calsazo.education.pay.ActivityLauncher;
import com.calsazo.education.pay.PageSource;

import mobi.icef1timu511.souti.R;

public class BasePayActivity extends BaseFragmentActivity implements RequestCallback {

    static int pendingCount = 0;

    /**
     * Set in onCreate and cleared in onDestroy; if two instances overlap, the last one created is
     * stored and either destroy clears it.
     */
    protected static BasePayActivity currentInstance;
    private int titleResId;
    private PageSource payType;
    private int rightBtnNormalResId = 0;
    private int rightBtnPressedResId = 0;
    private boolean leftBtnShow = true;
    BasePayFragment fragment;

    /**
     * Built with this activity for both arguments; onDestroy drops all of its queued callbacks and
     * messages.
     */
    public PayHandler handler = new PayHandler(this, this);

    // Clears the pending count and returns the new value.
    static int resetPendingCount() {
        pendingCount = 0;
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the overrides below already return them if the
        // base class asks during its own setup. Missing ints default to 0 and a missing
        // leftBtnShow to true.
        Intent intent = getIntent();
        titleResId = intent.getIntExtra("titleResId", 0);
        payType = (PageSource) intent.getSerializableExtra("payType");
        leftBtnShow = intent.getBooleanExtra("leftBtnShow", true);

        rightBtnNormalResId = intent.getIntExtra("rightBtnNormalResId", 0);
        rightBtnPressedResId = intent.getIntExtra("rightBtnPressedResId", 0);

        super.onCreate(savedInstanceState);
        currentInstance = this;
        setContentView(R.layout.audio_wallet_activity);

        // If no fragment comes back for this page source, the container stays empty;
        // commitAllowingStateLoss lets the replace go through even after state was saved.
        fragment = new ActivityLauncher().createFragment(payType);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.my_wallet_activity, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public int titleRes() {
        return titleResId;
    }

    @Override
    public boolean isBackBtnShow() {
        return leftBtnShow;
    }

    @Override
    public int leftBtnRes() {
        // A hidden back button also reports resource 0 instead of the base class default.
        return leftBtnShow ? super.leftBtnRes() : 0;
    }

    @Override
    public int rightBtnRes() {
        return rightBtnNormalResId;
    }

    @Override
    public int rightBtnClickRes() {
        return rightBtnPressedResId;
    }

    @Override
    public void onRightClicked() {
        // The right button just closes the page.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentInstance = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public final void onResult(Object pojo) {

    }

    @Override
    public final void onError(Object errorMsg) {

    }

}
