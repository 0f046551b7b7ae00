/*
 * Selects payment platform 1 on the wallet pay screen. It sets the charge category to "1", shows
 * this platform's check image and hides the other one.
 */
package com.calsazo.education;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class WalletPlatformOneListener implements View.OnClickListener {
    final WalletPayFragment fragment;
    final Intent intent;

    WalletPlatformOneListener(WalletPayFragment walletPayFragment, Intent intent) {
        this.fragment = walletPayFragment;
        this.intent = intent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The platform is stored and the pay button enabled only when an intent exists and an
        // option is already selected; the category and check images change regardless.
        if (this.intent != null && this.fragment.optionSelected) {
            // Written into the intent's "platform" extra as well as the fragment's platform field.
            this.intent.putExtra("platform", 1);
            this.fragment.platform = 1;
            this.fragment.payButton.setClickable(true);
            ColorStateList csl = this.fragment.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
            this.fragment.payButton.setTextColor(csl);
            this.fragment.payButton.setBackgroundResource(R.drawable.textview_style);
        }
        this.fragment.chargeCategory = "1";
        this.fragment.wechatCheckedImage.setVisibility(8);
        this.fragment.alipayCheckedImage.setVisibility(View.VISIBLE);
    }
}
