/*
 * Selects payment platform 3 on the wallet pay screen with charge category "2". It mirrors the
 * platform 1 listener, with the two check images swapped.
 */
package com.calsazo.education;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class WalletPlatformThreeListener implements View.OnClickListener {
    final WalletPayFragment fragment;
    final Intent intent;

    WalletPlatformThreeListener(WalletPayFragment walletPayFragment, Intent intent) {
        this.fragment = walletPayFragment;
        this.intent = intent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Platform 3 goes into the intent's "platform" extra and the fragment field only when an
        // intent exists and an option is selected; otherwise only the category and check images
        // change.
        if (this.intent != null && this.fragment.optionSelected) {
            this.intent.putExtra("platform", 3);
            this.fragment.platform = 3;
            this.fragment.payButton.setClickable(true);
            ColorStateList csl = this.fragment.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
            this.fragment.payButton.setTextColor(csl);
            this.fragment.payButton.setBackgroundResource(R.drawable.textview_style);
        }
        // The category string is "2", not "3", and it is set even when the pay button stays off.
        this.fragment.chargeCategory = "2";
        this.fragment.wechatCheckedImage.setVisibility(View.VISIBLE);
        this.fragment.alipayCheckedImage.setVisibility(8);
    }
}
