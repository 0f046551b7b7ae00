package com.calsazo.education;

import android.app.Activity;

import com.calsazo.education.widget.FrameFragment;

/**
 * Base of the pay pages (VIP recharge, wallet recharge, member) that BasePayActivity hosts.
 */
public abstract class BasePayFragment extends FrameFragment {

    /** 宿主页面，onAttach 时赋值 */
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This stays null until the fragment is attached.
        this.activity = activity;
    }

    /**
     * Reloads the page; nothing to do by default.
     */
    public void refresh() {
    }

    /**
     * Called when a payment was cancelled; nothing to do by default.
     */
    public void onPayCancelled() {
    }
}
