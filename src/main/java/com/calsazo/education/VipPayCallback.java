/*
 * Connects the VIP recharge fragment's pay flow. One path reuses the given intent to open the VIP
 * log screen and finishes the host activity; the other passes the request on to the fragment's pay
 * helper.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;

import mobi.icef1timu511.souti.R;

final class VipPayCallback implements VipPayHandler {
    final VipRechargePayFragment fragment;
    final Intent intent;

    VipPayCallback(VipRechargePayFragment vipRechargePayFragment, Intent intent) {
        this.fragment = vipRechargePayFragment;
        this.intent = intent;
    }

    @Override // com.calsazo.education.VipPayHandler
    public final void openVipLog(Context context) {
        // The same intent object is retargeted, so extras already on it go to the log screen.
        this.intent.setClass(this.fragment.activity, VipLogActivity.class);
        this.fragment.startActivity(this.intent);
        this.fragment.activity.overridePendingTransition(R.anim.fade, R.anim.hold);
        this.fragment.activity.finish();
    }

    @Override // com.calsazo.education.VipPayHandler
    public final void forwardToFragment(Context context, String requestTag, int eduType) {
        // Delegates unchanged; the tag and type are passed straight through.
        this.fragment.payHelper.forwardToFragment(context, requestTag, eduType);
    }
}
