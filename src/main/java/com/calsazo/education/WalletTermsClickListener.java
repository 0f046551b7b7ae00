/*
 * Opens the wallet terms page from the recharge option screen when clicked. It passes the wallet
 * terms string resource and the wallet page source to the activity launcher.
 */
package com.calsazo.education;

import android.view.View;

import com.calsazo.education.navigation.ActivityLauncher;
import com.calsazo.education.pay.PageSource;

import mobi.icef1timu511.souti.R;

final class WalletTermsClickListener implements View.OnClickListener {
    final RechargeOptionActivity activity;

    WalletTermsClickListener(RechargeOptionActivity rechargeOptionActivity) {
        this.activity = rechargeOptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // No extra data is passed; the second argument is null.
        ActivityLauncher.open(this.activity, null, R.string.my_wallet_tc, PageSource.WALLET);
    }
}
