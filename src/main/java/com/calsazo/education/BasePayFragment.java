package com.calsazo.education;

import com.calsazo.education.widget.FrameFragment;

/**
 * Base of the pay pages (VIP recharge, wallet recharge, member) that BasePayActivity hosts.
 */
public abstract class BasePayFragment extends FrameFragment {

    /**
     * Called when a payment was cancelled; nothing to do by default.
     */
    public void onPayCancelled() {
    }
}
